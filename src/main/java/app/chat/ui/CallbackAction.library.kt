// CallbackAction's kind 2 and its constructor, moved out of CallbackAction.kt as they stood there (out of the build):
// Compose's RequestDisallowInterceptTouchEvent (m1.t_2 is PointerInteropFilter, d its internal disallowIntercept),
// which R8 merged into the app's class; no app code reaches it.
  /**
   * Kind 2 starts with a null target, so calls do nothing until target is set.
   */
  constructor() : this(2, null)

      2 -> {
        val enabled = p1 as Boolean
        (target as m1.t_2?)?.d = enabled
      }
