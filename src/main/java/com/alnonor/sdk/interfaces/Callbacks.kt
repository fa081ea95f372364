/*
 * Declares an empty interface with no members to implement.
 */
package com.alnonor.sdk.interfaces

interface Callbacks
