/*
 * Stand-in declaration for handlers.ResultHandler, an invented name that the dead dispatcher
 * src/main/java/mg/faktiora/miantsena/ListDetailResultListener.java implements beside ActivityResultCallback
 * (most likely kotlin.jvm.internal.FunctionAdapter, the marker of a SAM-converted Kotlin lambda); no members are called.
 */
package handlers

interface ResultHandler
