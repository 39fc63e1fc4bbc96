/*
 * Checks NestedScrollLayout mounted under a recording root. The tests cover how it relays a
 * child's nested scroll and fling and which flings it claims. They also cover how it measures, how
 * it forwards intercept requests and native gestures, and what it sends to JS under direct
 * dispatch. Each test builds a fresh Mounted, and the order of ScrollingRoot.calls and
 * JsEvents.names is the outcome. The pointer-event flag is global, so tests that set it rely on
 * the reset after each test.
 */
package expo.modules.ui

import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.View.MeasureSpec

import com.facebook.react.config.ReactFeatureFlags

import expo.modules.example.JsEvents
import expo.modules.example.Mounted
import expo.modules.example.ScrollingRoot
import expo.modules.example.motion
import expo.modules.example.scrollAndFling
import expo.modules.example.startVerticalScroll

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NestedScrollLayoutTest {
  @After
  fun pointerEventsOff() {
    // The flag is static and outlives the test; withoutThePointerFlagOnlyTouchEventsReachJs needs
    // it off.
    ReactFeatureFlags.dispatchPointerEvents = false
  }

  @Test
  fun passesAChildsScrollUpAndClaimsTheDownwardFling() {
    val view = Mounted(directDispatch = false)

    view.child.scrollAndFling(30, 800f)

    // The layout relays the pre-scroll and scroll unchanged and claims the downward pre-fling
    // itself once the root declines it, so no fling call reaches the root.
    assertEquals(listOf("preScroll 30", "scroll 0 30", "preFling 800.0", "stop"), view.root.calls)
  }

  @Test
  fun refusesAHorizontalOnlyStart() {
    val view = Mounted(directDispatch = false)

    // Only a start that includes the vertical axis is accepted.
    assertFalse(view.layout.onStartNestedScroll(view.child, view.child, View.SCROLL_AXIS_HORIZONTAL))
    assertTrue(view.layout.onStartNestedScroll(view.child, view.child, View.SCROLL_AXIS_HORIZONTAL or View.SCROLL_AXIS_VERTICAL))
  }

  @Test
  fun scrollingDecidesWhetherADownwardFlingIsClaimed() {
    val view = Mounted(directDispatch = false)
    val child = view.child
    child.startVerticalScroll()

    // Before any vertical movement the layout claims no fling.
    assertFalse(view.layout.onNestedPreFling(child, 0f, 100f))
    child.dispatchNestedPreScroll(0, 30, IntArray(2), null)
    // After a pre-scroll of 30 a downward fling is claimed, but an upward one at -100 is not.
    assertTrue(view.layout.onNestedPreFling(child, 0f, 100f))
    assertFalse(view.layout.onNestedPreFling(child, 0f, -100f))
    // The parent consumes no vertical distance of a horizontal pre-scroll, which clears the state.
    child.dispatchNestedPreScroll(5, 0, IntArray(2), null)
    assertFalse(view.layout.onNestedPreFling(child, 0f, 100f))
    // An unconsumed scroll of 10 sets the state again.
    child.dispatchNestedScroll(0, 0, 0, 10, null)
    assertTrue(view.layout.onNestedPreFling(child, 0f, 100f))
  }

  @Test
  fun sendsOneDeferredZeroVelocityFlingAfterScrollingWithoutAFling() {
    val view = Mounted(directDispatch = false)
    val child = view.child
    child.startVerticalScroll()
    // A start and stop with no movement sends only the stop upward.
    child.stopNestedScroll()
    assertEquals(listOf("stop"), view.root.calls)

    repeat(2) {
      child.startVerticalScroll()
      child.dispatchNestedPreScroll(0, 30, IntArray(2), null)
      child.stopNestedScroll()
    }

    // Both rounds end without a fling, but only the first sends a zero-velocity fling, right after
    // its pre-scroll at index 1.
    assertEquals(1, view.root.calls.count { it == "fling 0.0 false" })
    assertEquals("fling 0.0 false", view.root.calls[2])
  }

  @Test
  fun measuresToTheSpecSizesAndLaysOutNothing() {
    val view = Mounted(directDispatch = false)

    // The AT_MOST and the UNSPECIFIED sizes are both taken as given.
    view.layout.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(300, MeasureSpec.UNSPECIFIED))

    assertEquals(500, view.layout.measuredWidth)
    assertEquals(300, view.layout.measuredHeight)
    // The child is neither measured nor laid out, even though the root's measure pass went through
    // the layout.
    assertEquals(0, view.child.measuredWidth)
    assertEquals(0, view.child.width)
  }

  @Test
  fun forwardsADisallowRequestAndIgnoresAnAllowRequestUntilTheNextDown() {
    val view = Mounted(directDispatch = false)

    view.layout.requestDisallowInterceptTouchEvent(true)
    view.layout.requestDisallowInterceptTouchEvent(false)
    view.touch(ACTION_DOWN)
    view.layout.requestDisallowInterceptTouchEvent(false)

    // The first false, right after a true, is not passed on; after the down, the next false is.
    assertEquals(listOf("disallowIntercept true", "disallowIntercept false"), view.root.calls)
  }

  @Test
  fun directDispatchSendsTouchesAndAChildsGestureToJs() {
    ReactFeatureFlags.dispatchPointerEvents = true
    // Direct dispatch is on for the inner layout, with a forwarding layout between it and the
    // root.
    val view = Mounted(directDispatch = true).apply { insertForwardingLayout() }

    view.touch(ACTION_DOWN)
    view.layout.onChildStartedNativeGesture(view.child, motion(ACTION_MOVE))
    view.layout.onChildEndedNativeGesture(view.child, motion(ACTION_UP))
    // After the cancel, the move sends nothing, and the up sends a pointer up and a click but no
    // touch end.
    view.touch(ACTION_MOVE)
    view.touch(ACTION_UP)

    // The child's start cancels the JS touch; its end lets the pointer up through again.
    assertEquals(
      listOf("topTouchStart", "topPointerDown", "topTouchStart", "topPointerDown", "topTouchCancel", "topPointerCancel", "topPointerUp", "topClick"),
      view.js.names
    )
    // Only the layout's own down and up reach the ancestor, once each through the forwarding
    // layout between them, and not the child's gesture.
    assertEquals(listOf("gestureStart", "gestureEnd"), view.root.calls)
  }

  @Test
  fun withoutThePointerFlagOnlyTouchEventsReachJs() {
    val view = Mounted(directDispatch = true)

    view.touch(ACTION_DOWN)
    view.touch(ACTION_UP)

    // With the flag off, one down shows up as two touch starts and the up as a touch end.
    assertEquals(listOf("topTouchStart", "topTouchStart", "topTouchEnd"), view.js.names)
  }

  @Test
  fun readsTheReactContextOnlyWhenThereIsADispatcher() {
    val layout = NestedScrollLayout(RuntimeEnvironment.getApplication())
    layout.setDirectDispatch(true)
    // With no dispatcher the down is handled without touching the context.
    layout.dispatchTouchEvent(motion(ACTION_DOWN))

    layout.setEventDispatcher(JsEvents())

    // Once a dispatcher is set, the layout needs a React context, which the bare application is
    // not.
    assertThrows(ClassCastException::class.java) { layout.dispatchTouchEvent(motion(ACTION_DOWN)) }
  }

  @Test
  fun withoutDirectDispatchAChildsGestureAndACancelReachEveryRootAncestorOnce() {
    val view = Mounted(directDispatch = false)
    // A second root above the first shows that every root ancestor is told, not only the nearest.
    val outer = ScrollingRoot(view.context).apply { addView(view.root) }
    view.insertForwardingLayout()

    view.layout.onChildStartedNativeGesture(view.child, motion(ACTION_DOWN))
    view.layout.onChildEndedNativeGesture(view.child, motion(ACTION_UP))
    // The cancel reaches both roots as one more gestureStart.
    view.touch(ACTION_CANCEL)

    listOf(view.root, outer).forEach { assertEquals(listOf("gestureStart", "gestureEnd", "gestureStart"), it.calls) }
    assertEquals(listOf<String>(), view.js.names)
  }

  @Test
  fun handsAnExceptionToTheReactContext() {
    val view = Mounted(directDispatch = false)
    val error = Throwable("boom")

    // The layout hands the error to its React context, which raises an IllegalStateException with
    // the original error two causes down.
    val thrown = assertThrows(IllegalStateException::class.java) { view.layout.handleException(error) }

    assertSame(error, thrown.cause!!.cause)
  }

  /** Puts a layout of this kind without direct dispatch between the mounted layout and its root. */
  private fun Mounted.insertForwardingLayout() {
    // A view can have only one parent, so the layout leaves the root before it joins the new
    // layout, which has no direct dispatch.
    root.removeView(layout)
    root.addView(NestedScrollLayout(context).apply { addView(layout) })
  }
}
