/*
 * The app's web page. onCreateView inflates the layout and binds the progress wheel and WebView;
 * onViewCreated then routes requests under the local host's /assets/ and /res/ paths to the asset
 * reader and loads the start URL. The constructor keeps the page config and the trade session
 * singleton, which stay reachable from the helper classes that are handed this fragment. binding
 * is created in onCreateView, so onViewCreated and anything after it depend on that call coming
 * first.
 */
package app.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.AppContext;

import asset.AssetReader;

import core.TradeSession;

import java.util.ArrayList;
import java.util.List;

import loader.AssetLoader;

import page.BasePage;

import res.LayoutIds;
import res.ViewIds;

import util.ViewUtil;

import webasset.LocalRequestHandler;
import webasset.PathRule;

/**
 * The EService page: shows the URL it is opened with (else the configured one) in its WebView,
 * which is served the app's assets and resources through LocalAssetWebViewClient and saves offered
 * files through EServiceDownloadListener, with a progress wheel over it while pages load.
 */
public final class EServiceFragment extends BasePage {

    /***** Data Members *****/

    /**
     * Host under which the page reaches the app's assets ("/assets/") and resources ("/res/").
     */
    public static final String LOCAL_HOST = "appassets.androidplatform.net";

    public final PageConfig pageConfig;

    public final TradeSession session;

    /**
     * The pinned certificate text, set when an untrusted certificate is checked.
     */
    public String certificateText;

    public Binding binding;

    /***** Constructors *****/

    /**
     * @param inPageConfig Name and certificate data of this EService page
     */
    public EServiceFragment(PageConfig inPageConfig) {

        pageConfig = inPageConfig;
        session = TradeSession.getInstance();
    }

    /***** Class Methods / Functions *****/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {

        View root = inflater.inflate(LayoutIds.eservice_page, container, false);

        binding = new Binding(root.findViewById(ViewIds.progressWheel), (WebView) root.findViewById(ViewIds.webView));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {

        AssetReader reader = new AssetReader(requireActivity());
        List<PathRule> rules = new ArrayList<PathRule>();

        // Handler kind 0 serves the /assets/ prefix and kind 1 the /res/ prefix, both with one
        // shared reader; the false flag goes to PathRule unchanged.
        rules.add(new PathRule(LOCAL_HOST, "/assets/", false, new LocalRequestHandler(0, reader)));
        rules.add(new PathRule(LOCAL_HOST, "/res/", false, new LocalRequestHandler(1, reader)));

        WebView webView = binding.webView;

        // The client receives this page and the loader built from the rules above, and the
        // download listener receives this page too.
        webView.setWebViewClient(new LocalAssetWebViewClient(this, new AssetLoader(rules)));
        webView.setDownloadListener(new EServiceDownloadListener(this));

        // The payload is the URL the page opens; without one it opens the configured e-service URL.
        String url = payload != null ? (String) payload : AppContext.current.config.eServiceUrl;
        // When the URL is empty, nothing is loaded and the WebView stays blank; a non-null payload
        // must be a String, or the cast above throws ClassCastException.
        if (!ViewUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Name of an EService page (it names its downloads) and its pinned certificate data.
     */
    public static final class PageConfig {

        private final String name;

        public final String certificateData;

        /**
         * Both values are stored as given, without checks.
         */
        public PageConfig(String inName, String inCertificateData) {

            name = inName;
            certificateData = inCertificateData;
        }

        public String getName() {

            return name;
        }
    }

    /**
     * The page's views: primaryView is the progress wheel.
     */
    public static final class Binding {

        public final View primaryView;

        public final WebView webView;

        /**
         * Package-private, so only code in app.web can build a Binding.
         */
        Binding(View inPrimaryView, WebView inWebView) {

            primaryView = inPrimaryView;
            webView = inWebView;
        }
    }
}
