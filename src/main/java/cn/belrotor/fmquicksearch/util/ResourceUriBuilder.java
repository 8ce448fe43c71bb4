/*
 * Turns an integer resource id into an android.resource URI built from the resource's package,
 * type and entry names.
 */
package cn.belrotor.fmquicksearch.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

public class ResourceUriBuilder {

    /** android.resource://package/type/name of a resource, which resolves to the same resource. */
    public static Uri getResourceUri(Context context, int res) {
        Resources resources = context.getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(res))
                .appendPath(resources.getResourceTypeName(res))
                .appendPath(resources.getResourceEntryName(res))
                .build();
    }
}
