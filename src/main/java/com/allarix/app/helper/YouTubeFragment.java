/*
 * Shows a dialog with a title, a close button and a WebView that loads the embed page for the
 * given video id with autoplay. onCreateDialog drops the window title, and onCreateView reads the
 * arguments and starts loading. onStart widens the dialog to the full screen width, and
 * onDestroyView tears down the WebView so that playback ends when the dialog goes away.
 */
package com.allarix.app.helper;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.allarix.app.R;

/**
 * A dialog that plays the video named by its "videoId" argument in the video site's embedded
 * player, under the "Title" argument. Closing the dialog stops the player.
 */
public class YouTubeFragment extends DialogFragment {

    public static final String EMBED_URL = "https://www.youtube.com/embed/";

    private WebView webView;

    public YouTubeFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog's content is set, so it is done
        // here on the freshly created dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_youtube_dialog, container, false);
        // Missing arguments give empty strings; an empty id loads the bare embed address followed
        // by "?autoplay=1".
        String videoId = getArguments() != null ? getArguments().getString("videoId", "") : "";
        String title = getArguments() != null ? getArguments().getString("Title", "") : "";

        TextView tvTitle = (TextView) view.findViewById(R.id.common_youtube_title);
        tvTitle.setText(title);
        ImageView close = (ImageView) view.findViewById(R.id.common_youtube_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        webView = (WebView) view.findViewById(R.id.common_youtube_player);
        WebSettings settings = webView.getSettings();
        // The embedded player needs JavaScript. Lifting the user-gesture rule lets autoplay start
        // without a tap, and the plain WebViewClient keeps page loads inside this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(EMBED_URL + videoId + "?autoplay=1");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Done in onStart, when the dialog's window exists, so the layout can be set: full
            // width, with the height fitted to the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Loading about:blank before destroy stops the video and its sound, and nulling the
            // field makes a repeat call do nothing.
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
