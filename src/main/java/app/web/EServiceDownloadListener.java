/*
 * Handles WebView download requests for the EService page by hiding its progress bar and, for PDF
 * or CSV content, queuing the file with the system DownloadManager. The request carries the
 * WebView's cookies and user agent for the URL. The saved name is the URL's last segment when that
 * ends in PDF or CSV, otherwise a generic EService name with the MIME subtype as extension. Other
 * content types are ignored once the progress bar is hidden.
 */
package app.web;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.ProgressBar;

import java.util.Locale;

import log.Logger;

import util.ViewUtil;

/**
 * Download listener that saves PDF and CSV files offered by the EService page.
 */
public final class EServiceDownloadListener implements DownloadListener {

    /***** Data Members *****/

    /**
     * Link back to the "owning" view controller.
     */
    public final EServiceFragment owner;

    /***** Constructors *****/

    /**
     * @param inOwner "Owning" view controller
     */
    public EServiceDownloadListener(EServiceFragment inOwner) {

        owner = inOwner;
    }

    /***** Class Methods / Functions *****/

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        // The progress bar is hidden before any checks, so it stops even for URLs or types that
        // are not downloaded.
        final ProgressBar pb = (ProgressBar) owner.binding.primaryView;

        if(pb != null) {
            pb.setVisibility(View.INVISIBLE);
        }

        if(!ViewUtil.isEmpty(url)) {
            // Uppercasing with Locale.US keeps the PDF/CSV comparisons independent of the device
            // locale; an empty MIME type becomes null and skips the download.
            String upperCaseMimetype = (ViewUtil.isEmpty(mimetype)) ? null : mimetype.toUpperCase(Locale.US);
            final String fileName;

            if((upperCaseMimetype != null) && upperCaseMimetype.contains("/")) {
                if(upperCaseMimetype.endsWith("PDF") || upperCaseMimetype.endsWith("CSV")) {
                    // Cookies are copied from the WebView's CookieManager because DownloadManager
                    // fetches the file in its own request, which does not use the WebView's cookie
                    // store.
                    String cookieString = CookieManager.getInstance().getCookie(url);

                    // Generate default file name and override with derived file name when possible
                    fileName = String.format(Locale.US, "EService.%s", upperCaseMimetype.substring(upperCaseMimetype.lastIndexOf("/") + 1));
                    upperCaseMimetype = url.toUpperCase(Locale.US);
                    final String derivedName = (!upperCaseMimetype.contains("/") || (!upperCaseMimetype.endsWith("PDF") && !upperCaseMimetype.endsWith("CSV"))) ? fileName : url.substring(upperCaseMimetype.lastIndexOf("/") + 1);

                    try {
                        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                        request.setMimeType(mimetype);

                        if(!ViewUtil.isEmpty(cookieString)) {
                            request.addRequestHeader("Cookie", cookieString);
                        }

                        request.addRequestHeader("User-Agent", userAgent);
                        request.setDescription(owner.pageConfig.getName().concat("-EService"));
                        request.setTitle(derivedName);
                        request.setAllowedOverMetered(true);
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                        // Before Android 10 the file goes under the /Downloads/EService/ path of
                        // external storage; from Android 10 it goes to an EService subfolder of
                        // the standard Downloads directory.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            request.setDestinationInExternalPublicDir("/Downloads/EService/", derivedName);
                        } else {
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, ("/EService/" + derivedName));
                        }

                        DownloadManager dm = (DownloadManager) owner.requireActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        dm.enqueue(request);
                        Logger.log("APP:EServiceVC", "Download - %s", url);
                    } catch (Exception exception) {
                        Logger.log("APP:EServiceVC", "Download failed - %s", exception);
                    }
                }
            }
        }
    }
}
