/*
 * Carries a failure's optional code, message and cause; every field is nullable and mutable.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class Error(var code: Int?, var message:String?, var throwable: Throwable?)
