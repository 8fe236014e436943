/*
 * Robolectric tests of app helpers that need Android classes: the dp conversion, org.json
 * conversions to and from Kotlin collections, the inflation interceptor chain and its reflection
 * helpers, a Handler-backed coroutine dispatcher, and two custom views. Timed checks post work to
 * the main looper and advance its clock through the `main` shadow with idle and idleFor, so a
 * delayed step runs only once a test moves time past it.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import app.coroutines.HandlerScheduler
import app.ui.dpToPx
import app.coroutines.MainThreadHandler
import app.coroutines.ReflectiveUncaughtHandler
import app.view.RealInterceptorChain
import app.view.ViewInflateInterceptor
import app.view.ViewInflater
import app.view.findMethod
import app.view.invokeMethod
import app.view.setFieldValue
import base.vpn.presentation.databinding.ViewTestimonialBinding
import base.vpn.presentation.ui.view.TestimonialView
import inflate.InflateRequest
import inflate.InflateResult
import inflate.Interceptor
import json.toJsonArray
import json.toJsonObject
import json.toList
import json.toMap
import json.toNestedMap
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The helpers that need Android. */
@RunWith(RobolectricTestRunner::class)
class ViewHelpersTest {

    /**
     * Has only the one-argument View constructor; being nested, its java.name is the binary name
     * with a $, and that string is what the inflation request carries.
     */
    class CtxOnlyView(context: Context) : View(context)

    /**
     * Getters, so each use asks Robolectric afresh rather than keeping a value captured when the
     * test instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val main get() = shadowOf(Looper.getMainLooper())

    @Test
    fun dpToPxFollowsTheLogicalDensityNotThePanelsDpi() {
        val metrics = app.resources.displayMetrics
        /**
         * xdpi is set apart from densityDpi so physical and logical density disagree; with a
         * density of 2.0, 10 dp must still give 20 px.
         */
        metrics.xdpi = metrics.densityDpi * 1.5f
        assertEquals(Math.round(10 * metrics.density), app.dpToPx(10))
    }

    @Test
    fun json() {
        // The Int key 2 is left out of the output below, while the nested list and map become a
        // JSON array and object.
        val obj = mapOf("a" to 1, 2 to "dropped", "l" to listOf("x", mapOf("b" to true))).toJsonObject()!!
        assertEquals("""{"a":1,"l":["x",{"b":true}]}""", obj.toString())
        // Equality with listOf and mapOf holds only if toMap converts nested JSON values to Kotlin
        // lists and maps as well.
        assertEquals(mapOf("a" to 1, "l" to listOf("x", mapOf("b" to true))), JSONObject(obj.toString()).toMap())
        // A JSON null comes back as Kotlin null, and 1 and 2.5 must equal an Int and a Double.
        assertEquals(listOf(1, null, 2.5), JSONArray("[1,null,2.5]").toList())
        assertEquals(emptyList<Any?>(), JSONArray().toList())
        assertNull((null as Map<*, *>?).toJsonObject())
        assertNull((null as List<*>?).toJsonArray())
        val none = emptyMap<String, Any?>()
        // Only an object value stays a map; the array, the JSON null and the string each become an
        // empty map.
        assertEquals(
            mapOf("o" to mapOf("x" to 1), "a" to none, "n" to none, "s" to none),
            JSONObject("""{"o":{"x":1},"a":[1],"n":null,"s":"v"}""").toNestedMap()
        )
    }

    @Test
    fun viewInflaterChainAndReflection() {
        fun request(name: String) = InflateRequest(name, app, null, null, ViewInflater())
        // A one-element list, so ViewInflateInterceptor is both first and last in the chain.
        fun inflate(req: InflateRequest) = RealInterceptorChain(listOf(ViewInflateInterceptor()), 0, req).proceed(req)
        val text = inflate(request("android.widget.TextView"))
        assertTrue(text.view is TextView)
        assertEquals("android.widget.TextView", text.name)
        // An unresolvable name yields a null view with the name kept, not an exception.
        val unknown = inflate(request("x.Nope"))
        assertNull(unknown.view)
        assertEquals("x.Nope", unknown.name)
        // a view with only a (Context) constructor still inflates; a class that is no view throws
        assertTrue(inflate(request(CtxOnlyView::class.java.name)).view is CtxOnlyView)
        assertThrows(ClassCastException::class.java) { inflate(request("java.lang.String")) }
        val req = request("android.widget.TextView")
        // With no interceptors, index 0 is already past the end, and proceed fails with
        // AssertionError.
        assertThrows(AssertionError::class.java) { RealInterceptorChain(emptyList(), 0, req).proceed(req) }
        // interceptors run in list order, the next one gets the request passed to proceed
        val seen = mutableListOf<String>()
        val first = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): InflateResult {
                seen += chain.request().name()
                return chain.proceed(request("android.view.View"))
            }
        }
        // The name shows ViewInflateInterceptor received the substituted View request, not req.
        assertEquals("android.view.View", RealInterceptorChain(listOf(first, ViewInflateInterceptor()), 0, req).proceed(req).name)
        assertEquals(listOf("android.widget.TextView"), seen)

        val view = View(app)
        // findMethod takes only a name, no parameter types, and still finds setAlpha(float).
        invokeMethod(View::class.java.findMethod("setAlpha"), view, 0.5f)
        assertEquals(0.5f, view.alpha)
        assertNull(View::class.java.findMethod("nope"))
        invokeMethod(null, view)
        invokeMethod(ArrayList::class.java.findMethod("get"), ArrayList<Any>(), 0) // target's exception swallowed
        val rect = Rect()
        Rect::class.java.getField("left").setFieldValue(rect, 5)
        assertEquals(5, rect.left)
        Integer::class.java.getDeclaredField("value").setFieldValue(7, 8) // private: swallowed
    }

    @Test
    fun coroutines() {
        val looper = Looper.getMainLooper()
        val scheduler = HandlerScheduler(MainThreadHandler.createMainHandler(looper, true))
        var x = 0
        CoroutineScope(scheduler).launch { delay(100); x = 1 }
        main.idleFor(Duration.ofMillis(99))
        // At 99 ms the resume isn't due, so x is 0; the next millisecond reaches 100 and x becomes
        // 1.
        assertEquals(0, x)
        main.idleFor(Duration.ofMillis(1))
        assertEquals(1, x)
        // a cancelled delay takes its resume off the handler
        val posted = mutableListOf<Runnable>()
        val handler = object : Handler(looper) {
            // post and postDelayed both go through sendMessageAtTime, so this captures each
            // Runnable the dispatcher schedules, for the hasCallbacks checks.
            override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
                msg.callback?.let { posted += it }
                return super.sendMessageAtTime(msg, uptimeMillis)
            }
        }
        val job = CoroutineScope(HandlerScheduler(handler)).launch { delay(100); x = 2 }
        // idle runs only what is due now: the coroutine starts and posts its 100 ms resume, which
        // stays queued.
        main.idle()
        assertTrue(posted.any { handler.hasCallbacks(it) })
        job.cancel()
        main.idle()
        assertFalse(posted.any { handler.hasCallbacks(it) })
        // Still 1 from the first coroutine: the cancelled body never set 2.
        assertEquals(1, x)
        // The test runs on the main looper's thread, where the plain scheduler still asks to
        // dispatch but immediate does not.
        assertTrue(scheduler.isDispatchNeeded(EmptyCoroutineContext))
        assertFalse(scheduler.immediate.isDispatchNeeded(EmptyCoroutineContext))

        val async = MainThreadHandler.createMainHandler(looper, true).obtainMessage()
        val sync = MainThreadHandler.createMainHandler(looper, false).obtainMessage()
        async.sendToTarget()
        sync.sendToTarget()
        // The boolean given to createMainHandler decides whether its messages are asynchronous.
        assertTrue(async.isAsynchronous)
        assertFalse(sync.isAsynchronous)
        main.idle()
        // no pre-handler on this platform: looked up once, nothing forwarded
        val pre = ReflectiveUncaughtHandler()
        assertNull(pre.getPreHandlerMethod())
        pre.handleException(EmptyCoroutineContext, RuntimeException("x"))
    }

    @Test
    fun ratioFrameLayoutAndTestimonialView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // the connection screen's background is 3:2, height from the width, truncated
        val bg = activity.layoutInflater.inflate(R.layout.fragment_connection, null).findViewById<View>(R.id.vg_background)!!
        // The height spec of 5 is overridden: 301 * 2 / 3 = 200.67, truncated to 200.
        bg.measure(MeasureSpec.makeMeasureSpec(301, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.EXACTLY))
        assertEquals(301, bg.measuredWidth)
        assertEquals(200, bg.measuredHeight)

        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.tvTitleColor, "#ff0000").addAttribute(R.attr.tvStarColor, "#00ff00")
            .addAttribute(R.attr.tvBubbleColor, "#0000ff").addAttribute(R.attr.tvPersonColor, "#123456").build()
        val view = TestimonialView(activity, attrs)
        val b = ViewTestimonialBinding.bind(view)
        // #123456 has no alpha digits, so it parses as opaque 0xff123456.
        val person = 0xff123456.toInt()
        assertEquals(Color.RED, b.tvTitle.currentTextColor)
        assertEquals(Color.GREEN, ImageViewCompat.getImageTintList(b.ivStar5)!!.defaultColor)
        assertEquals(Color.BLACK, b.tvRating.currentTextColor) // not set: black
        // The bubble colour tints the comment's background and arrow, not its text, which stays
        // black.
        assertEquals(Color.BLACK, b.tvComment.currentTextColor)
        assertEquals(Color.BLUE, b.tvComment.backgroundTintList!!.defaultColor)
        assertEquals(Color.BLUE, ImageViewCompat.getImageTintList(b.ivCommentArrow)!!.defaultColor)
        assertEquals(person, ImageViewCompat.getImageTintList(b.ivUser)!!.defaultColor)
        assertEquals(person, b.tvUser.currentTextColor)
        assertEquals(0f, b.vgStars.alpha)

        activity.setContentView(view)
        // Which testimonial shows first isn't fixed by the test, so its index i is found from the
        // author text.
        main.idle()
        val authors = listOf(R.string.testimonial_author_1, R.string.testimonial_author_2, R.string.testimonial_author_3)
        val comments = listOf(R.string.testimonial_comment_1, R.string.testimonial_comment_2, R.string.testimonial_comment_3)
        val i = authors.map(activity::getString).indexOf(b.tvUser.text.toString())
        assertTrue(i >= 0)
        assertEquals(activity.getString(comments[i]), b.tvComment.text.toString())
        // After one second of looper time the stars have faded fully in.
        main.idleFor(Duration.ofMillis(1000))
        assertEquals(1f, b.vgStars.alpha)
        // 4200 ms after attaching, the next one shows: (i + 1) % 3, so i = 2 wraps to 0.
        main.idleFor(Duration.ofMillis(3200))
        assertEquals(activity.getString(authors[(i + 1) % 3]), b.tvUser.text.toString())
    }
}
