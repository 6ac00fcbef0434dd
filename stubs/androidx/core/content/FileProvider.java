// Stand-in for androidx.core's FileProvider, which no registry here serves: only the Uri call the
// game makes, a content Uri of the given authority for the given file.
package androidx.core.content;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
	public static Uri getUriForFile(Context context, String authority, File file) {
		return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
				.path(file.getAbsolutePath()).build();
	}
}
