/*
 * Builds a Revenue from product details and a receipt, putting productId, price and currency into
 * a JSONObject. JSONObject.put can throw JSONException, for example on a NaN price.
 */
package base.vpn.data.entities.analytics

import base.vpn.data.entities.billing.ProductDetails
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
internal fun ProductDetails.buildRevenue(receipt: String): Revenue {
    return Revenue(price, id, JSONObject().put("productId", id).put("price", price).put("currency", currency), receipt)
}
