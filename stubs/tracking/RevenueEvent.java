// Stand-in for the revenue record of the vendor analytics client of tracking.*: a builder of price,
// product id, event properties and receipt, logged by TrackingClient.logRevenue.
package tracking;

import org.json.JSONObject;

public class RevenueEvent {

    private double price;
    private String productId;
    private JSONObject eventProperties;
    private String receipt;
    private String receiptSignature;

    public RevenueEvent setPrice(double price) {
        this.price = price;
        return this;
    }

    public RevenueEvent setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public RevenueEvent setEventProperties(JSONObject eventProperties) {
        this.eventProperties = eventProperties;
        return this;
    }

    public RevenueEvent setReceipt(String receipt, String receiptSignature) {
        this.receipt = receipt;
        this.receiptSignature = receiptSignature;
        return this;
    }

    @Override
    public String toString() {
        return "RevenueEvent{price=" + price + ", productId=" + productId + ", eventProperties=" + eventProperties
                + ", receipt=" + receipt + ", receiptSignature=" + receiptSignature + "}";
    }
}
