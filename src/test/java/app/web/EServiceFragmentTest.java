/*
 * Hosts an EServiceFragment in a Robolectric activity with a fixed start URL and page config, then
 * drives the WebViewClient and DownloadListener it installed through Robolectric shadows. The
 * client's request interception is called with hand-built requests to map which URLs are served
 * locally and which fall through to the network. Its page and SSL callbacks are invoked directly
 * to check the progress wheel and certificate handling. The download listener is fed several URL
 * and MIME combinations, and the queued DownloadManager requests are read back for titles,
 * description and headers.
 */
package app.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class EServiceFragmentTest {
  private static final String PAGE = "https://eservice.example/home?theme=1";

  private FragmentActivity activity;
  private EServiceFragment page;
  private WebView webView;

  @Before
  public void openPage() {
    activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // The first config value reappears in every download description as IPO-EService.
    page = new EServiceFragment(new EServiceFragment.PageConfig("IPO", "hidden-data"));
    page.setPayload(PAGE);
    FragmentTransaction r = activity.getSupportFragmentManager().beginTransaction();
    r.add(android.R.id.content, page, null);
    r.commit();
    webView = page.binding.webView;
  }

  private WebViewClient client() {
    return shadowOf(webView).getWebViewClient();
  }

  /**
   * Wraps a URL in a minimal GET request that is not for the main frame and carries no headers,
   * then asks the installed client whether it serves it.
   */
  private WebResourceResponse fetch(String url) {
    final Uri uri = Uri.parse(url);
    return client().shouldInterceptRequest(webView, new WebResourceRequest() {
      public Uri getUrl() { return uri; }
      public boolean isForMainFrame() { return false; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return false; }
      public String getMethod() { return "GET"; }
      public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    });
  }

  private static byte[] read(InputStream in) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Drains the whole stream so responses can be compared as text or as bytes.
    in.transferTo(out);
    return out.toByteArray();
  }

  @Test
  public void servesMatchedPathsFromAssetsAndResourcesElseNetwork() throws Exception {
    String local = "https://" + EServiceFragment.LOCAL_HOST;
    // A local-host https URL under /assets/ is answered from the app's assets, typed
    // image/svg+xml, and its stream yields text starting with <svg.
    WebResourceResponse svg = fetch(local + "/assets/web/placeholder.svgz");
    assertEquals("image/svg+xml", svg.getMimeType());
    assertTrue(new String(read(svg.getData()), "UTF-8").startsWith("<svg"));

    WebResourceResponse layout = fetch(local + "/res/layout/eservice_page.xml");
    assertEquals("application/xml", layout.getMimeType());
    // Under /res/ the path resolves to a packaged resource, and the served bytes must match its
    // raw bytes exactly.
    assertArrayEquals(read(activity.getResources().openRawResource(res.LayoutIds.eservice_page)),
        read(layout.getData()));

    for (String missing : new String[] {"/assets/web/none.css", "/res/raw/none.html"}) {
      // A matched path whose file is absent still gets a response object, with no type and no
      // data, instead of null; a non-null response stops the WebView from fetching it elsewhere.
      WebResourceResponse empty = fetch(local + missing);
      assertNull(empty.getMimeType());
      assertNull(empty.getData());
    }
    // Null means the WebView loads the request itself: the wrong scheme, another host, or a path
    // outside /assets/ and /res/ is never served locally.
    assertNull(fetch("http://" + EServiceFragment.LOCAL_HOST + "/assets/web/placeholder.svgz"));
    assertNull(fetch("https://eservice.example/assets/web/placeholder.svgz"));
    assertNull(fetch(local + "/other/web/placeholder.svgz"));
  }

  @Test
  public void progressWheelShowsWhileThePageLoads() {
    View wheel = page.binding.primaryView;
    // The page loads the payload URL on creation, and the wheel stays hidden until the client
    // reports a page start.
    assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    assertEquals(View.INVISIBLE, wheel.getVisibility());
    client().onPageStarted(webView, PAGE, null);
    assertEquals(View.VISIBLE, wheel.getVisibility());
    client().onPageFinished(webView, PAGE);
    assertEquals(View.INVISIBLE, wheel.getVisibility());
  }

  @Test
  public void sslErrorsWithoutAPinnedCertificateAreCancelled() {
    SslCertificate certificate = new SslCertificate("CN=eservice.example", "CN=Unknown CA",
        "2020-01-01", "2099-01-01");
    // An expired error and an untrusted error on a certificate from an unknown issuer must each
    // cancel the handler and never proceed.
    for (int primaryError : new int[] {SslError.SSL_EXPIRED, SslError.SSL_UNTRUSTED}) {
      SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
      client().onReceivedSslError(webView, handler, new SslError(primaryError, certificate, PAGE));
      assertTrue(shadowOf(handler).wasCancelCalled());
      assertTrue(!shadowOf(handler).wasProceedCalled());
    }
  }

  @Test
  public void pdfAndCsvDownloadsAreQueuedWithNameCookiesAndAgent() {
    String pdf = "https://eservice.example/files/report.pdf";
    CookieManager.getInstance().setCookie(pdf, "sid=42");
    // The wheel is made visible first, so the check after the first download shows that the
    // listener hides it.
    page.binding.primaryView.setVisibility(View.VISIBLE);
    DownloadListener listener = shadowOf(webView).getDownloadListener();
    ShadowDownloadManager downloads = shadowOf(
        (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));

    listener.onDownloadStart(pdf, "Agent/1", null, "application/pdf", 10);
    assertEquals(View.INVISIBLE, page.binding.primaryView.getVisibility());
    assertEquals(1, downloads.getRequestCount());
    listener.onDownloadStart("https://reports.example/export?id=3", "Agent/1", null, "text/csv", 10);
    listener.onDownloadStart(pdf, "Agent/1", null, "text/html", 10);
    // Of the four calls, only the PDF and CSV ones are queued: an HTML MIME type and an empty URL
    // are skipped, giving a count of 2.
    listener.onDownloadStart("", "Agent/1", null, "application/pdf", 10);
    assertEquals(2, downloads.getRequestCount());

    // The PDF keeps the file name from its URL path, while the CSV is titled EService.CSV instead
    // of a name taken from its URL.
    String[] titles = {"report.pdf", "EService.CSV"};
    for (int i = 0; i < 2; i++) {
      ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(i));
      assertEquals(titles[i], request.getTitle().toString());
      assertEquals("IPO-EService", request.getDescription().toString());
      List<Pair<String, String>> headers = request.getRequestHeaders();
      assertTrue(headers.contains(Pair.create("User-Agent", "Agent/1")));
      // The cookie was stored only for the PDF URL, so only the first request carries a Cookie
      // header; both requests carry the listener's user agent.
      assertEquals(i == 0, headers.contains(Pair.create("Cookie", "sid=42")));
    }
  }
}
