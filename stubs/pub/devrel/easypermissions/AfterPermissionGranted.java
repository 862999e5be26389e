/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions) in its android.support form (only the
 * AndroidX 3.x is served here): only the members that the app uses.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public no-argument method that EasyPermissions.onRequestPermissionsResult runs again
 * once every permission of the request with this code has been granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
