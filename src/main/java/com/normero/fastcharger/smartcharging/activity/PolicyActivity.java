/*
 * Shows a privacy policy page from a fixed URL in a WebView and falls back to a text notice when
 * loading fails. The WebViewClient keeps every followed link inside the same view. An error hides
 * the WebView and shows the notice. A finished load clears the notice only while the WebView is
 * still visible, so the notice stays up after an error.
 */
package com.normero.fastcharger.smartcharging.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normero.fastcharger.smartcharging.R;

import app.handlers.BackClickListener;
import app.dialog.DeviceUtils;

public class PolicyActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Assigned in onCreate and read by the WebViewClient callbacks.
     */
    public WebView policyWebView;
    public TextView noConnectionView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_policy);

        DeviceUtils.applyStatusBarColor(getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background), getResources().getColor(R.color.color_app_bg));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_app_bg));
        }

        FrameLayout btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new BackClickListener(this, 1));

        noConnectionView = findViewById(R.id.tv_no_connection);

        policyWebView = findViewById(R.id.policy_view);
        policyWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        policyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView; returning true tells it the host has
                // handled the URL.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Also called after onReceivedError; the offline notice then stays.
                if (policyWebView.getVisibility() == View.VISIBLE) {
                    noConnectionView.setVisibility(View.GONE);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Nothing shown here makes the WebView visible again, so it stays hidden after the
                // first error.
                policyWebView.setVisibility(View.GONE);
                noConnectionView.setVisibility(View.VISIBLE);
                noConnectionView.setText("No Internet Connection");
            }

        });
        // Lets the layout's own background show behind the page.
        policyWebView.setBackgroundColor(Color.TRANSPARENT);
        // Turns off file system access inside this WebView.
        policyWebView.getSettings().setAllowFileAccess(false);
        policyWebView.loadUrl("https://privacy-policy.example/");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Requests a garbage collection when the screen is destroyed; the runtime may ignore it.
        Runtime.getRuntime().gc();
    }
}
