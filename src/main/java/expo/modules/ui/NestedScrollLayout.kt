/*
 * Acts as a React root-like FrameLayout between an inner scrolling view and outer nested-scrolling
 * parents, relaying vertical nested scroll and fling calls through NestedScrollingChildHelper and
 * recording whether an outer parent consumed scroll. The directDispatch flag chooses how touch is
 * handled. With it on, touch, hover and pointer events go to JSTouchDispatcher and
 * JSPointerDispatcher through eventDispatcher, and ancestors are told a native gesture started.
 * With it off, native-gesture notices are forwarded up to RootView ancestors. dispatchTouchEvent
 * resets per-gesture state on ACTION_DOWN, corrects for the layout's own window movement while
 * touching, and clears isTouching on UP or CANCEL.
 */
package expo.modules.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.RequiresApi
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

import com.facebook.react.config.ReactFeatureFlags
import com.facebook.react.uimanager.RootView
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.JSPointerDispatcher
import com.facebook.react.uimanager.JSTouchDispatcher

/**
 * Layout that implements nested scrolling logic
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
internal class NestedScrollLayout(context: Context) :
  FrameLayout(context),
  RootView,
  NestedScrollingChild {
  /**
   * Set once a fling has been seen or sent in the current gesture, so dispatchDeferredFling sends
   * no second one; cleared on ACTION_DOWN.
   */
  private var flingStarted = false
  /**
   * True when an outer parent consumed vertical scroll this gesture; onNestedPreScroll overwrites
   * it on each step, while onNestedScroll only ever sets it.
   */
  private var hasScrolled = false
  /**
   * Holds from ACTION_DOWN until UP or CANCEL and gates the window-offset correction in
   * dispatchTouchEvent.
   */
  private var isTouching = false
  private val nestedScrollHelper = NestedScrollingChildHelper(this)
  private val touchHandler = JSTouchDispatcher(this)
  /**
   * Stays null unless the pointer-events feature flag was on at construction; every use goes
   * through a null-safe call.
   */
  private var pointerEventHelper: JSPointerDispatcher? = null
  private var eventDispatcher: EventDispatcher? = null
  /**
   * Last value sent upward by requestDisallowInterceptTouchEvent; reset on each ACTION_DOWN.
   */
  private var disallowIntercept = false

  /**
   * If true, touch and pointer events are handled by this view and sent to
   * [eventDispatcher]; otherwise they are forwarded to [RootView] ancestors.
   * Default is false.
   */
  private var directDispatch = false

  init {
    if (ReactFeatureFlags.dispatchPointerEvents) {
      pointerEventHelper = JSPointerDispatcher(this)
    }
    // The helper refuses to start nested scrolls while disabled, so this lets
    // onNestedScrollAccepted reach outer parents.
    nestedScrollHelper.setNestedScrollingEnabled(true)
  }

  /**
   * Gives the outer parent a zero-velocity, unconsumed fling when it scrolled but no fling
   * arrived, such as when the finger stops before lifting; runs at most once per gesture.
   */
  private fun dispatchDeferredFling() {
    if (hasScrolled && !flingStarted) {
      flingStarted = true
      dispatchNestedFling(0f, 0f, false)
    }
  }

  /**
   * The cast throws if the view was built with a plain Context; only the direct-dispatch and
   * exception paths read it.
   */
  private val themedContext: ThemedReactContext
    get() = context as ThemedReactContext

  /**
   * In direct mode the end goes to this layout's own dispatchers; a null eventDispatcher skips
   * only the touch side, while the pointer helper is still told.
   */
  override fun onChildEndedNativeGesture(childView: View, ev: MotionEvent) {
    if (directDispatch) {
      eventDispatcher?.let { touchHandler.onChildEndedNativeGesture(ev, it) }
      pointerEventHelper?.onChildEndedNativeGesture()
      return
    }
    var parent = parent
    // Every RootView ancestor in the chain is called, up to the first layout of this kind that
    // forwards further itself.
    while (parent != null) {
      if (parent is RootView) {
        parent.onChildEndedNativeGesture(childView, ev)
        if (parent is NestedScrollLayout && !parent.directDispatch) break
      }
      parent = parent.parent
    }
  }

  override fun dispatchNestedFling(
    velocityX: Float,
    velocityY: Float,
    consumed: Boolean
  ): Boolean = nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)

  override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean = nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)

  override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean = nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

  /**
   * The seven-argument form lets the outer parent write what it used into consumed, which
   * onNestedScroll reads back.
   */
  fun dispatchNestedScrollConsumed(
    dxConsumed: Int,
    dyConsumed: Int,
    dxUnconsumed: Int,
    dyUnconsumed: Int,
    offsetInWindow: IntArray?,
    type: Int,
    consumed: IntArray
  ) {
    nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)
  }

  override fun dispatchNestedScroll(
    dxConsumed: Int,
    dyConsumed: Int,
    dxUnconsumed: Int,
    dyUnconsumed: Int,
    offsetInWindow: IntArray?
  ): Boolean = nestedScrollHelper.dispatchNestedScroll(
    dxConsumed,
    dyConsumed,
    dxUnconsumed,
    dyUnconsumed,
    offsetInWindow
  )

  @SuppressLint("RestrictedApi")
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // On cancel, notify handler ancestors unless dispatching directly
    if (ev.actionMasked == MotionEvent.ACTION_CANCEL) {
      // Reports the cancel upward as a native gesture start with no child view, walking ancestors
      // the same way as onChildStartedNativeGesture.
      if (!directDispatch) {
        var parent = parent
        while (parent != null) {
          if (parent is RootView) {
            parent.onChildStartedNativeGesture(null, ev)
            if (parent is NestedScrollLayout && !parent.directDispatch) break
          }
          parent = parent.parent
        }
      }
    }

    if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
      // Ancestors are told this layout started a native gesture, since in direct mode this layout
      // sends JS events itself.
      if (directDispatch) {
        // Traverse the parent chain and notify each handler ancestor
        var parent = parent
        while (parent != null) {
          if (parent is RootView) {
            parent.onChildStartedNativeGesture(this, ev)
            if (parent is NestedScrollLayout && !parent.directDispatch) break
          }
          parent = parent.parent
        }
      }

      // Track touch start position in window coordinates
      // This is needed to calculate relative movement for nested scroll
      getLocationInWindow(windowOffset)
      // Per-gesture state is cleared so a fling, scroll or disallow request from the last gesture
      // does not carry over.
      isTouching = true
      hasScrolled = false
      flingStarted = false
      disallowIntercept = false
    }

    // Apply nested scroll relative movement if touching and has parent.
    // The MotionEvent is offset by the change in window position, then
    // dispatched and restored.
    val handled = if (isTouching && hasNestedScrollingParent()) {
      // Example: at DOWN the window y was 300; after the parent scrolled the layout up 40 px it is
      // 260, so relativeDy is -40 and children get coordinates as if the layout had not moved.
      getLocationInWindow(currentWindowOffset)
      val relativeDy = currentWindowOffset[1] - windowOffset[1]
      if (relativeDy != 0) {
        ev.offsetLocation(0f, relativeDy.toFloat())
        val result = super.dispatchTouchEvent(ev)
        // Restores the shared event so the caller sees the coordinates it passed in.
        ev.offsetLocation(0f, -relativeDy.toFloat())
        result
      } else {
        super.dispatchTouchEvent(ev)
      }
    } else {
      super.dispatchTouchEvent(ev)
    }

    if (ev.actionMasked == MotionEvent.ACTION_UP ||
      ev.actionMasked == MotionEvent.ACTION_CANCEL
    ) {
      // Cleared only after dispatch, so the final UP still gets the offset correction.
      isTouching = false
      // Mirrors the ACTION_DOWN notice, so each ancestor told of the start is also told of the
      // end.
      if (directDispatch) {
        // Notify each handler ancestor that the gesture ended
        var parent = parent
        while (parent != null) {
          if (parent is RootView) {
            parent.onChildEndedNativeGesture(this, ev)
            if (parent is NestedScrollLayout && !parent.directDispatch) break
          }
          parent = parent.parent
        }
      }
    }

    return handled
  }

  /**
   * In direct mode both JS dispatchers are fed only when eventDispatcher is set; otherwise the
   * start goes up the RootView chain as in onChildEndedNativeGesture.
   */
  override fun onChildStartedNativeGesture(child: View?, ev: MotionEvent) {
    if (directDispatch) {
      eventDispatcher?.let {
        touchHandler.onChildStartedNativeGesture(ev, it, themedContext)
        pointerEventHelper?.onChildStartedNativeGesture(child, ev, it)
      }
      return
    }
    var parent = parent
    while (parent != null) {
      if (parent is RootView) {
        parent.onChildStartedNativeGesture(child, ev)
        if (parent is NestedScrollLayout && !parent.directDispatch) break
      }
      parent = parent.parent
    }
  }

  override fun handleException(t: Throwable) {
    // Wraps the throwable in a RuntimeException before handing it to the React context.
    themedContext.handleException(RuntimeException(t))
  }

  override fun hasNestedScrollingParent(): Boolean = nestedScrollHelper.hasNestedScrollingParent()

  override fun isNestedScrollingEnabled(): Boolean = nestedScrollHelper.isNestedScrollingEnabled()

  /**
   * Hover events reach only the pointer helper, never touchHandler; false marks the non-intercept
   * path.
   */
  override fun onHoverEvent(event: MotionEvent): Boolean {
    if (directDispatch) {
      eventDispatcher?.let { pointerEventHelper?.handleMotionEvent(event, it, false) }
    }
    return super.onHoverEvent(event)
  }

  /**
   * Same as onHoverEvent but flagged as the intercept pass.
   */
  override fun onInterceptHoverEvent(event: MotionEvent): Boolean {
    if (directDispatch) {
      eventDispatcher?.let { pointerEventHelper?.handleMotionEvent(event, it, true) }
    }
    return super.onInterceptHoverEvent(event)
  }

  /**
   * Direct mode sends the event to JS here, while super still decides whether to intercept.
   */
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    if (directDispatch) {
      eventDispatcher?.let {
        touchHandler.handleTouchEvent(event, it, themedContext)
        pointerEventHelper?.handleMotionEvent(event, it, true)
      }
    }
    return super.onInterceptTouchEvent(event)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    // Intentionally does not lay out children
  }

  /**
   * Takes the spec sizes whatever the mode and never measures children.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val width = MeasureSpec.getSize(widthMeasureSpec)
    val height = MeasureSpec.getSize(heightMeasureSpec)
    setMeasuredDimension(width, height)
  }

  override fun onNestedFling(
    target: View,
    velocityX: Float,
    velocityY: Float,
    consumed: Boolean
  ): Boolean = dispatchNestedFling(velocityX, velocityY, consumed)

  /**
   * Returning true tells the inner view the fling is consumed. Example: with hasScrolled set,
   * velocityY 1500 returns true, while -1500 returns only the outer parent's answer.
   */
  override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
    flingStarted = true
    return dispatchNestedPreFling(velocityX, velocityY) || (hasScrolled && velocityY > 0)
  }

  /**
   * The outer parent writes consumed[1], which decides hasScrolled; a pre-scroll where it took
   * nothing clears the flag.
   */
  override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
    dispatchNestedPreScroll(dx, dy, consumed, null)
    hasScrolled = consumed[1] != 0
  }

  override fun onNestedScroll(
    target: View,
    dxConsumed: Int,
    dyConsumed: Int,
    dxUnconsumed: Int,
    dyUnconsumed: Int
  ) {
    // A fresh buffer on each call; only the vertical slot is read afterwards.
    val consumed = intArrayOf(0, 0)
    dispatchNestedScrollConsumed(
      dxConsumed,
      dyConsumed,
      dxUnconsumed,
      dyUnconsumed,
      null,
      ViewCompat.TYPE_TOUCH,
      consumed
    )

    if (consumed[1] != 0) {
      hasScrolled = true
    }
  }

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
    super.onNestedScrollAccepted(child, target, axes)
    // Starts a nested scroll of its own with the same axes so outer parents join the chain.
    startNestedScroll(axes)
  }

  /**
   * Horizontal-only scrolls are declined, so they never reach this layout's outer parents.
   */
  override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean =
    // only vertical nested scrolling is accepted
    (nestedScrollAxes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0

  override fun onStopNestedScroll(target: View) {
    // The deferred fling is sent before stopNestedScroll, while the helper still has its outer
    // parent.
    dispatchDeferredFling()
    super.onStopNestedScroll(target)
    stopNestedScroll()
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (directDispatch) {
      eventDispatcher?.let {
        touchHandler.handleTouchEvent(event, it, themedContext)
        pointerEventHelper?.handleMotionEvent(event, it, false)
      }
    }
    // Returning true keeps ACTION_MOVE and ACTION_UP coming to this view after ACTION_DOWN.
    super.onTouchEvent(event)

    // Always report the event as handled
    return true
  }

  // ensure the parent views don't intercept touch events
  override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    // A false request passes only while the flag is already false, so true followed by false keeps
    // ancestors disallowed until ACTION_DOWN resets the flag.
    if (disallowIntercept || !this.disallowIntercept) {
      this.disallowIntercept = disallowIntercept
      parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
    }
  }

  override fun setNestedScrollingEnabled(enabled: Boolean) {
    nestedScrollHelper.setNestedScrollingEnabled(enabled)
  }

  override fun startNestedScroll(axes: Int): Boolean = nestedScrollHelper.startNestedScroll(axes)

  override fun stopNestedScroll() {
    nestedScrollHelper.stopNestedScroll()
  }

  /**
   * Read on every event, so a change takes effect from the next event.
   */
  fun setDirectDispatch(enabled: Boolean) {
    directDispatch = enabled
  }

  fun setEventDispatcher(dispatcher: EventDispatcher?) {
    this.eventDispatcher = dispatcher
  }

  // Reusable buffers for nested scroll offset calculation
  private val windowOffset = IntArray(2)
  /**
   * Overwritten on every dispatch while touching, whereas windowOffset keeps the position from
   * ACTION_DOWN.
   */
  private val currentWindowOffset = IntArray(2)
}
