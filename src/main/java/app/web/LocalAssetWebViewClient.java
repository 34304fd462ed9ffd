/*
 * Drives the EService WebView. It shows and resets the host's progress bar while a page loads. It
 * accepts an untrusted TLS certificate only when it matches a certificate rebuilt from the page
 * configuration and session key. It answers requests from local assets or resources when a path
 * rule from the AssetLoader matches; rules are tried in order and the first match produces the
 * response, while unmatched requests return null and load as usual.
 */
package app.web;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import asset.AssetReader;

import codec.CodecUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import loader.AssetLoader;

import util.ViewUtil;

import webasset.LocalRequestHandler;
import webasset.PathRule;
import webasset.RequestHandler;

public final class LocalAssetWebViewClient extends WebViewClient {

    /**
     * Owning fragment; supplies the progress bar binding, page configuration and session used for
     * the certificate, and receives the decoded certificate text.
     */
    public final EServiceFragment host;

    /**
     * Path rules used to serve local content.
     */
    public final AssetLoader pathRules;

    /**
     * @param hostFragment Reference back to EService host Fragment
     * @param rules Path rules used to serve local content
     */
    public LocalAssetWebViewClient(EServiceFragment hostFragment, AssetLoader rules) {

        host = hostFragment;
        pathRules = rules;
    }

    @Override
    public final void onLoadResource(WebView viewer, String url) {

        super.onLoadResource(viewer, url);
    }

    @Override
    public final void onPageFinished(android.webkit.WebView viewer, String url) {

        super.onPageFinished(viewer, url);

        ProgressBar progressWheel = (ProgressBar) host.binding.primaryView;

        if (progressWheel != null) {

            progressWheel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onPageStarted(WebView viewer, String url, Bitmap favIcon) {

        super.onPageStarted(viewer, url, favIcon);

        // Progress restarts at zero on each page start, so a reused bar does not show the previous
        // page's progress.
        ProgressBar progressWheel = (ProgressBar) host.binding.primaryView;

        if (progressWheel != null) {

            progressWheel.setProgress(0);
            progressWheel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Proceeds only when the untrusted server certificate matches the pinned EService certificate.
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        // Only an untrusted-certificate error can be overridden; every other SSL error, and any
        // untrusted certificate that fails the checks below, ends in cancel.
        if (error.getPrimaryError() == SslError.SSL_UNTRUSTED) {

            SslCertificate certificate = error.getCertificate();

            boolean is_certificate_chaincheck_success = false;
            Certificate pinnedCertificate = null;

            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // The pinned certificate is rebuilt on every SSL error from the configured
                // certificate data combined with the session's key, and the text is also stored on
                // the host as certificateText.
                host.certificateText = CodecUtil.transform(CodecUtil.decode(ViewUtil.combine(host.pageConfig.certificateData, host.session.certificateKey)), 0, 0);
                String EServiceCert = !ViewUtil.isEmpty(host.certificateText) ? host.certificateText : "";
                byte[] encodedCerts = CodecUtil.toBytes(EServiceCert);
                // When the encoded bytes are null no pinned certificate is built, which leaves the
                // check false and the connection cancelled.
                if(encodedCerts != null) {
                    InputStream is = new ByteArrayInputStream(encodedCerts);

                    // A parse failure is only printed; pinnedCertificate stays null and the
                    // handler cancels.
                    try {
                        pinnedCertificate = cf.generateCertificate(is);
                    } catch (CertificateException ce) {
                        ce.printStackTrace();
                    } finally {
                        try {
                            is.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }
            } catch (CertificateException ce) {
                ce.printStackTrace();
            }

            if (certificate != null && pinnedCertificate != null) {
                try {
                    X509Certificate serverCertificate = null;
                    // The X509 form of the server certificate is only available from API 29.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        serverCertificate = certificate.getX509Certificate();
                    }
                    X509Certificate pinnedX509 = (X509Certificate) pinnedCertificate;
                    // Below API 29 serverCertificate stays null, so the certificate is never
                    // compared and the error is cancelled.
                    if (serverCertificate != null) {
                        // checkValidity throws for an expired or not-yet-valid certificate; that
                        // exception is a CertificateException caught below, so either certificate
                        // being out of date cancels the connection.
                        serverCertificate.checkValidity();
                        pinnedX509.checkValidity();
                        // The server certificate must equal the pinned one, and the SHA-256
                        // digests of their encoded forms must also match, before the connection
                        // may proceed.
                        if (serverCertificate.equals(pinnedX509)) {
                            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                            is_certificate_chaincheck_success = Arrays.equals(sha256.digest(pinnedX509.getEncoded()),
                                    sha256.digest(serverCertificate.getEncoded()));
                        }
                    }
                } catch (CertificateException | NoSuchAlgorithmException ex) {
                    ex.printStackTrace();
                }
            }

            if (Boolean.valueOf(is_certificate_chaincheck_success)) {
                handler.proceed();
                return;
            }
        }

        handler.cancel();
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        // Every intercepted request goes through the path rules; a null result lets the WebView
        // load it normally.
        return this.interceptRequest(request.getUrl());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * @param path The URL of the requested resource
     * @return A response serving the local resource, or null when no path rule matches
     */
    private WebResourceResponse interceptRequest(final Uri path) {

        // Rules are checked in iteration order and the first matching one returns, so an earlier
        // rule shadows a later one with the same authority and an overlapping prefix.
        Iterator iterator = this.pathRules.rules.iterator();

        while (iterator.hasNext()) {

            PathRule pathRule = (PathRule) iterator.next();
            boolean isHttp = path.getScheme().equals("http");
            String prefix = pathRule.pathPrefix;
            RequestHandler pathRuleHandler;
            // A rule matches when its scheme is allowed and the authority and path prefix agree.
            if (isHttp && !pathRule.allowHttp || !path.getScheme().equals("http") && !path.getScheme().equals("https")
                    || !path.getAuthority().equals(pathRule.authority) || !path.getPath().startsWith(prefix)) {
                pathRuleHandler = null;
            } else {
                pathRuleHandler = pathRule.handler;
            }

            if (pathRuleHandler != null) {

                // Strips the rule's prefix, so with prefix /assets/ the path /assets/css/app.css
                // leaves css/app.css.
                String suffixPath = path.getPath().replaceFirst(prefix, "");

                // Handler kind 0 serves from the app's assets; any other kind opens the path
                // through the helper's openResource.
                switch (((LocalRequestHandler) pathRuleHandler).kind) {
                    case 0:

                    try {
                        AssetReader assetHandler = ((LocalRequestHandler) pathRuleHandler).helper;
                        // A single leading slash is removed because AssetManager paths are
                        // relative: /img/logo.png becomes img/logo.png, while a lone / is left
                        // unchanged.
                        String trimmedPath = suffixPath.length() > 1 && suffixPath.charAt(0) == '/' ? suffixPath.substring(1) : suffixPath;
                        InputStream asset = assetHandler.context.getAssets().open(trimmedPath, AssetManager.ACCESS_STREAMING);

                        // Files ending in .svgz are gzip-compressed, so the stream is wrapped to
                        // hand the WebView the decompressed SVG.
                        if (trimmedPath.endsWith(".svgz")) {
                            asset = new GZIPInputStream(asset);
                        }

                        // The MIME type is guessed from the untrimmed suffix path, which carries
                        // the same extension.
                        String mimeType = AssetReader.guessMimeType(suffixPath);

                        return new WebResourceResponse(mimeType, null, asset);
                    } catch (IOException ioe) {
                        Log.e("WebViewAssetLoader", "Error opening asset path: " + suffixPath, ioe);
                        // Returning an empty response rather than null stops the WebView from
                        // fetching the missing file over the network.
                        return new WebResourceResponse(null, null, null);
                    }

                    default:

                        try {
                            // Missing resources and I/O errors each get their own log message, but
                            // both end in the same empty response.
                            InputStream stream = ((LocalRequestHandler) pathRuleHandler).helper.openResource(suffixPath);
                            String mimeType = AssetReader.guessMimeType(suffixPath);

                            return new WebResourceResponse(mimeType, null, stream);
                        } catch (Resources.NotFoundException nfe) {
                            Log.e("WebViewAssetLoader", "Resource not found from the path: " + suffixPath, nfe);
                            return new WebResourceResponse(null, null, null);
                        } catch (IOException ioe) {
                            Log.e("WebViewAssetLoader", "Error opening resource from the path: " + suffixPath, ioe);
                            return new WebResourceResponse(null, null, null);
                        }
                }
            }
        }

        // Null when no rule matched, telling the WebView to load the request itself.
        return null;
    }
}
