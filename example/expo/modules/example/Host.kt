/*
 * Gives the examples and tests the host's side without a running app. fill and read move values
 * between JS-shaped maps and records through each record's introspection data, recursing into
 * nested records, and enumOf picks enum constants by value. The React pieces build a
 * NestedScrollLayout inside a root that records every call. The View extensions then drive the
 * layout the way a scrolling child does, so tests can compare what JS and the parent received.
 */
package expo.modules.example

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import introspection.IntrospectionData
import introspection.IntrospectionProvider
import introspection.PropertyData
import introspection.TypeData

import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.react.uimanager.RootView
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.BatchEventDispatchedListener
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.events.EventDispatcherListener

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.Enumerable
import expo.modules.ui.NestedScrollLayout

import org.robolectric.RuntimeEnvironment

/*
 * The host's part and no more: Expo's record and enum converters, and the pieces of React Native's
 * view system that a NestedScrollLayout meets.
 */

/**
 * Fills a new record of [type] from a JS object, as Expo's record converter does: each property
 * that carries Field takes the value under the annotation's key, or under its name where the key is
 * empty, converted to the property's type and written through the accessor at the property's index.
 */
fun fill(type: Class<*>, map: Map<*, *>, data: IntrospectionData? = null): Any {
  // Needs a no-argument constructor; properties missing from the map keep the values it sets.
  val record = type.getDeclaredConstructor().newInstance()
  // A nested record gets the data its parent's TypeData carries; a top-level record is asked for
  // its own, so a type that is not an IntrospectionProvider fails here with ClassCastException.
  for (property in (data ?: (record as IntrospectionProvider).introspectionData).properties) {
    val key = keyOf(property) ?: continue
    // A key present with null is still written, since convert passes null through; a missing key
    // leaves the property alone, which is how PaletteRecordTest gets a null muted.
    if (map.containsKey(key)) {
      property.accessor.set(record, property.index, convert(map[key], property.type))
    }
  }
  return record
}

/** Reads a record back to a JS object through the accessor, nested records as nested objects. */
fun read(record: Any): Map<String, Any?> = (record as IntrospectionProvider).introspectionData.properties
  .mapNotNull { property ->
    keyOf(property)?.let { key ->
      key to property.accessor.get(record, property.index).let { if (it is IntrospectionProvider) read(it) else it }
    }
  }
  .toMap()

/**
 * Returns null when the property has no Field annotation, so both fill and read skip it.
 */
private fun keyOf(property: PropertyData): String? {
  val field = property.annotations.firstOrNull { it.annotationClass == Field::class.java } ?: return null
  // A missing, null or empty key argument falls back to the property's name.
  return (field.arguments["key"] as String?).takeUnless { it.isNullOrEmpty() } ?: property.name
}

// JS numbers arrive as Doubles; a nested object becomes a record through the nested type's data.
private fun convert(value: Any?, type: TypeData): Any? = when {
  // The nested type's introspection data goes along, so the inner fill need not ask the new record
  // for it.
  value is Map<*, *> -> fill(type.type, value, type.introspectionData)
  // Strings, colours, null and other non-numbers pass unchanged; a value of the wrong type only
  // fails later, in the accessor's cast.
  value !is Number -> value
  else -> when (type.type.kotlin) {
    Int::class -> value.toInt()
    Long::class -> value.toLong()
    Float::class -> value.toFloat()
    Double::class -> value.toDouble()
    else -> value
  }
}

/** Picks an Enumerable constant by its value, as Expo's enum converter does. */
fun <T : Enumerable> enumOf(type: Class<T>, value: String): T =
  type.enumConstants.first { type.getMethod("getValue").invoke(it) == value }

/** The React context that React Native hands its views, with the feature flags set up for a JVM. */
fun reactContext(): ThemedReactContext {
  ReactNativeFeatureFlagsForTests.setUp()
  val app = RuntimeEnvironment.getApplication()
  // Mounted views need this context: NestedScrollLayoutTest shows a layout on the bare application
  // failing with ClassCastException once it has a dispatcher.
  return ThemedReactContext(BridgeReactContext(app), app)
}

/** What JS receives: the names of the events dispatched to it. */
class JsEvents : EventDispatcher {
  /**
   * Event names in dispatch order; tests compare the whole list.
   */
  val names = mutableListOf<String>()

  override fun dispatchEvent(event: Event<*>) {
    names += event.eventName
  }

  /**
   * This and the listener methods below do nothing, so only dispatchEvent leaves a trace.
   */
  override fun dispatchAllEvents() {}

  override fun addListener(listener: EventDispatcherListener) {}

  override fun removeListener(listener: EventDispatcherListener) {}

  override fun addBatchEventDispatchedListener(listener: BatchEventDispatchedListener) {}

  override fun removeBatchEventDispatchedListener(listener: BatchEventDispatchedListener) {}

  override fun onCatalystInstanceDestroyed() {}
}

/**
 * A React root that scrolls with its nested child: it takes vertical nested scrolls, consumes
 * every pre-scroll's dy, and notes each call that reaches it.
 */
class ScrollingRoot(context: Context) : FrameLayout(context), RootView {
  /**
   * Every nested-scroll, gesture and intercept call that reaches this root, in arrival order.
   */
  val calls = mutableListOf<String>()

  /**
   * Accepts any axes, so a child's nested scroll always finds a parent here.
   */
  override fun onStartNestedScroll(child: View, target: View, axes: Int) = true

  override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
    // Takes the whole dy, so a pre-scroll of 30 comes back with consumed[1] = 30.
    consumed[1] = dy
    calls += "preScroll $dy"
  }

  override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
    calls += "scroll $dyConsumed $dyUnconsumed"
  }

  override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
    calls += "preFling $velocityY"
    // Never claims the pre-fling, leaving that decision to the layout below.
    return false
  }

  override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
    calls += "fling $velocityY $consumed"
    return true
  }

  override fun onStopNestedScroll(child: View) {
    // Keeps ViewGroup's own handling, which clears its nested scroll axes, before noting the stop.
    super.onStopNestedScroll(child)
    calls += "stop"
  }

  override fun onChildStartedNativeGesture(childView: View?, ev: MotionEvent) {
    calls += "gestureStart"
  }

  override fun onChildEndedNativeGesture(childView: View, ev: MotionEvent) {
    calls += "gestureEnd"
  }

  override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    calls += "disallowIntercept $disallowIntercept"
    // Passes the request on after noting it, so the ViewGroup's intercept handling still happens.
    super.requestDisallowInterceptTouchEvent(disallowIntercept)
  }

  override fun handleException(t: Throwable) {
    // Rethrows, so an error handed to the root fails the test rather than vanishing.
    throw t
  }
}

/**
 * A NestedScrollLayout as React Native mounts it: tagged, inside [root], holding a tagged [child], laid
 * out at 100 x 100, with direct dispatch to [js] when [directDispatch] is on.
 */
internal class Mounted(directDispatch: Boolean) {
  /**
   * Built first, since every view below is made on it.
   */
  val context = reactContext()
  val root = ScrollingRoot(context)
  val layout = NestedScrollLayout(context).apply { id = 7 }
  val child = View(context).apply { id = 8 }
  val js = JsEvents()

  init {
    root.addView(layout)
    layout.addView(child)
    // EXACTLY 100 on both axes gives the root, and the layout under it, a 100 x 100 frame, so a
    // touch at (10, 10) lands inside.
    val spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
    root.measure(spec, spec)
    root.layout(0, 0, 100, 100)
    layout.setDirectDispatch(directDispatch)
    // Without a dispatcher the layout sends nothing to JS and never reads the React context.
    layout.setEventDispatcher(js)
  }

  /**
   * Returns what the layout's dispatchTouchEvent returns.
   */
  fun touch(action: Int) = layout.dispatchTouchEvent(motion(action))
}

/** A motion event of [action] at (10, 10), as the system hands a view. */
fun motion(action: Int): MotionEvent = MotionEvent.obtain(0, 0, action, 10f, 10f, 0)

/** A child that starts a vertical nested scroll, as a scroll view does when it is dragged. */
fun View.startVerticalScroll() {
  // View.startNestedScroll returns false while nested scrolling is off, so this must come first.
  isNestedScrollingEnabled = true
  startNestedScroll(View.SCROLL_AXIS_VERTICAL)
}

/** A child that scrolls by [dy] and flings at [velocityY], driving its parents as a scroll view does. */
fun View.scrollAndFling(dy: Int, velocityY: Float) {
  startVerticalScroll()
  // The consumed counts and offsets are thrown away; only the parents' notes matter.
  dispatchNestedPreScroll(0, dy, IntArray(2), null)
  // Reports all of dy as unconsumed, which the root records as "scroll 0 30" for dy 30.
  dispatchNestedScroll(0, 0, 0, dy, null)
  // The fling follows only when no parent claims the pre-fling; after a downward scroll the layout
  // claims it, so the root sees preFling but no fling.
  if (!dispatchNestedPreFling(0f, velocityY)) dispatchNestedFling(0f, velocityY, true)
  stopNestedScroll()
}
