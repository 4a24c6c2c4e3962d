/*
 * Wraps the app.util.media helpers as Kotlin extensions and top-level functions, passing the
 * receiver as the helper's first argument. Results and exceptions are those of the helpers.
 */
package me.renlenia.learn.agri.util.media

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.util.media.ExceptionUtilsKt
import app.util.media.MediaType
import app.util.media.MediaUtilsKt
import app.util.media.ViewExtensionsKt

// Extension forms for the Kotlin screens; each hands on to app.util.media.

fun String.getMediaType(): MediaType = MediaUtilsKt.getMediaType(this)

fun String.toReadableDate(): String = MediaUtilsKt.toReadableDate(this)

fun Exception.logStackTrace() = ExceptionUtilsKt.logStackTrace(this)

/**
 * JvmName keeps this function from clashing on the JVM with the Exception extension above, which
 * compiles to the same static logStackTrace(Exception) signature.
 */
@JvmName("logException")
fun logStackTrace(exception: Exception) = ExceptionUtilsKt.logStackTrace(exception)

fun ImageView.loadAdminImage(url: String) = ViewExtensionsKt.loadAdminImage(this, url)

fun Fragment.runOnFragmentUiThread(block: () -> Unit) = ViewExtensionsKt.runOnFragmentUiThread(this, block)

fun AppCompatActivity.runOnUiThread(block: () -> Unit) = ViewExtensionsKt.runOnUiThread(this, block)

/**
 * Makes the same call as runOnUiThread above, under a second name.
 */
fun AppCompatActivity.runOnMainThread(block: () -> Unit) = ViewExtensionsKt.runOnUiThread(this, block)

fun showUnexpectedError(context: Context) = ViewExtensionsKt.showUnexpectedError(context)
