package mediaplayer.mp3audioplayer.musicplayer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersion
{
    /**
     * Gets version informration for the application, according to its package name.
     * If this information isn't provided, "not_found" will be displayed.
     *
     * @return A string in the format, "Version: NAME (release CODE)".
     * If name is not found, name will display "not_found"
     */
    public static String getVersionInfo(Context context)
    {
        // Stays "not_found" if the package lookup fails, so the result is then "Version:
        // not_found".
        String version = "not_found";

        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName + " (release " + info.versionCode + ")";
        }
        catch (PackageManager.NameNotFoundException ignored)
        {
        }

        // Both paths go through this format, so the "Version: " prefix is always present.
        return String.format("Version: %s", version);
    }
}
