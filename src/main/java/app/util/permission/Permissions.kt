package app.util.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The request code the screens expect in onRequestPermissionsResult. */
const val STORAGE_PERMISSION_REQUEST = 111

/**
 * True when the app may write to storage; otherwise asks for it (answered through
 * onRequestPermissionsResult with request code 111) and returns false.
 */
fun Activity.hasStoragePermission(): Boolean {
    val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
        return true
    }
    ActivityCompat.requestPermissions(this, arrayOf(permission), STORAGE_PERMISSION_REQUEST)
    return false
}
