package model

/** An entry picked from a list (DeferredAction2 kind 1 hands its [value] on). */
class PickedItem(@JvmField val value: String)
