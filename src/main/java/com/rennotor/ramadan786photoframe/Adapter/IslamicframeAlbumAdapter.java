/*
 * Shows a RecyclerView grid of image file paths mixed with native ad slots: an empty-string entry
 * becomes an ad cell, and any other entry is loaded from disk with Glide. Tapping an image opens
 * IslamicframeImageshowActivity with the path in the "file" extra. A click counter shared by all
 * cells sends some taps through an interstitial chain first. The chain starts in _showInterAd with
 * AdMob, falls back to a Facebook interstitial and then to StartApp, and each branch ends by
 * opening the same activity. One non-cancelable progress dialog is shown when the chain starts and
 * is dismissed by whichever callback ends it.
 */
package com.rennotor.ramadan786photoframe.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rennotor.ramadan786photoframe.IslamicframeImageshowActivity;
import com.rennotor.ramadan786photoframe.R;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeAdHolder;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeNativeAdLoaderCombine;
import com.rennotor.ramadan786photoframe.app.IslamicframeMyApplication;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.File;
import java.util.List;

public class IslamicframeAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type that getItemViewType returns for image entries; it is only compared with AdType,
     * so its value matters only in differing from it.
     */
    public static int Datatype = 3;
    /**
     * View type for ad slots, chosen for empty-string entries and checked in both
     * onCreateViewHolder and onBindViewHolder.
     */
    public static int AdType = 2;
    /**
     * Mixed list of String paths and "" placeholders; image elements are cast to String when bound
     * and clicked, so any other object type throws ClassCastException.
     */
    List<Object> paths;
    Context context;
    RequestManager requestManager;
    IslamicframeMyApplication app;
    InterstitialAd interFB;
    /**
     * count is shared by every cell's click listener and starts at 1, so with adcount 2 the first
     * tap opens directly (1 % 2 = 1), the second shows an ad (2 % 2 = 0), the third opens
     * directly, and so on; it is incremented in both branches, so the pattern advances even when
     * the ad chain fails.
     */
    int count = 1, adcount = 2;
    /**
     * One dialog, built in the constructor and reused for every ad attempt that _showInterAd
     * starts.
     */
    ProgressDialog progressDialog;
    /**
     * Replaced with a new instance on each StartApp fallback; it is kept as a field so the load
     * callback can call showAd on the same object.
     */
    StartAppAd mStartAppAd;


    public IslamicframeAlbumAdapter(Context context, List<Object> paths, RequestManager requestManager) {
        this.context = context;
        this.paths = paths;
        // The cast throws ClassCastException if the application object is not
        // IslamicframeMyApplication; the result also gates the ad chain in _showInterAd.
        this.app = (IslamicframeMyApplication) context.getApplicationContext();
        this.requestManager = requestManager;
        // The dialog needs a Context that can host windows; setCancelable(false) keeps the user
        // from closing it while an ad loads.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Picks the native ad layout or the gallery item layout from the type computed in
        // getItemViewType.
        if (viewType == AdType) {
            return new IslamicframeAdHolder(LayoutInflater.from(context).inflate(R.layout.islamicframeitem_native_layout, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.islamicframe_galleryitem, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        if (getItemViewType(position) == AdType) {
            // The native ad is built into the holder's container again each time the slot is
            // bound.
            IslamicframeNativeAdLoaderCombine.build(context, LayoutInflater.from(context), ((IslamicframeAdHolder) holder).nativeAdLayoutContainer, "");

        } else {


            ViewHolder viewHolder = (ViewHolder) holder;

            // The element is a filesystem path; Uri.fromFile turns it into a file Uri, which Glide
            // loads with fitCenter scaling.
            Uri file = Uri.fromFile(new File((String) paths.get(position)));

            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.fitCenter();

            Glide.with(context)
                    .load(file)
                    .apply(requestOptions)
                    .into(viewHolder.imageview);


            ((ViewHolder) holder).imageview.setOnClickListener(view -> {

                // every adcount-th click shows an interstitial before opening the image
                if (count % adcount == 0) {
                    count++;
                    // position is captured when the cell is bound, and paths.get(position) reads
                    // the list at click time.
                    _showInterAd((String) paths.get(position));
                } else {
                    count++;
                    // Direct branch: opens the viewer with the path under the "file" key, the same
                    // key every ad route uses.
                    Intent intent = new Intent(context, IslamicframeImageshowActivity.class);
                    intent.putExtra("file", (String) paths.get(position));
                    context.startActivity(intent);
                }


            });

        }
    }


    /**
     * Tries AdMob, then Facebook, then StartApp, and opens the image after the ad closes or the
     * chain gives up. Without the application object, the image opens with no ad.
     */
    private void _showInterAd(String filePath) {
        if (app != null){
            // The dialog stays up until a callback somewhere in the chain dismisses it.
            progressDialog.show();
            // Only a NullPointerException thrown while building or starting the load is caught
            // here; it closes the dialog and opens the image directly. Failures reported later
            // arrive through the callbacks.
            try {
                final AdRequest adRequest = new AdRequest.Builder().build();
                // Loads asynchronously with the AdMob interstitial id; the result comes back
                // through onAdLoaded or onAdFailedToLoad.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(context, IslamicframeMyAdsIds.getInstance().getAdMobInter(), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        Log.d("TAG", "onAdLoaded ::: ");

                        // The callback is set before show, so both dismissal and a show failure
                        // lead back to opening the image.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // If AdMob loads but cannot show, the chain stops here and the
                                // image opens; it does not fall back to the other networks.
                                progressDialog.dismiss();
                                afterClosingAd(filePath);

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();

                                // Dismissal is the normal end of the AdMob path: the image opens
                                // only after the user closes the ad.
                                progressDialog.dismiss();

                                Intent i = new Intent(context, IslamicframeImageshowActivity.class);
                                i.putExtra("file", filePath);
                                context.startActivity(i);
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();

                            }
                        });

                        // Casts the Context to Activity, which throws ClassCastException if the
                        // adapter was built with any other Context.
                        ad.show((Activity) context);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("TAG", loadAdError.getMessage());

                        // fall back to a Facebook interstitial
                        if (IslamicframeMyAdsIds.getInstance().getFbInter() != null) {

                            // The Facebook fallback runs only when a Facebook interstitial id is
                            // set. Otherwise the chain goes on to StartApp.
                            interFB = new InterstitialAd(context, IslamicframeMyAdsIds.getInstance().getFbInter());

                            // The listener is attached through this load config, which is built
                            // and passed to loadAd at the end of the block.
                            InterstitialAd.InterstitialAdLoadConfigBuilder buildLoadAdConfig = interFB.buildLoadAdConfig();

                            buildLoadAdConfig.withAdListener(new com.facebook.ads.InterstitialAdListener() {
                                public void onInterstitialDisplayed(com.facebook.ads.Ad ad2) {

                                    // The dialog closes as soon as the Facebook ad is on screen,
                                    // not when it is dismissed.
                                    progressDialog.dismiss();
                                }

                                public void onInterstitialDismissed(com.facebook.ads.Ad ad2) {


                                    if (interFB != null) {
                                        // Releases the Facebook ad before opening the image.
                                        interFB.destroy();
                                    }

                                    afterClosingAd(filePath);
                                }

                                public void onAdLoaded(com.facebook.ads.Ad ad2) {
                                    // Shows the ad as soon as it loads, on the interFB instance
                                    // created above.
                                    interFB.show();
                                }

                                public void onError(com.facebook.ads.Ad ad2, com.facebook.ads.AdError adError) {


                                    if (interFB != null) {
                                        interFB.destroy();
                                    }

                                    // A Facebook load error hands control to StartApp instead of
                                    // opening the image directly.
                                    showStartAppInterAd(filePath);
                                }

                                public void onAdClicked(com.facebook.ads.Ad ad2) {
                                }

                                public void onLoggingImpression(com.facebook.ads.Ad ad2) {
                                }
                            });

                            // Starts the asynchronous Facebook load; the dialog stays shown until
                            // one of the listener callbacks fires.
                            interFB.loadAd(buildLoadAdConfig.build());
                        } else {
                            showStartAppInterAd(filePath);
                        }

                    }

                });
            } catch (NullPointerException e) {
                // Gives the same end result as a normal close, done inline.
                progressDialog.dismiss();
                Intent in = new Intent(context, IslamicframeImageshowActivity.class);
                in.putExtra("file", filePath);
                context.startActivity(in);
            }
        }else {
            // Without the application object no dialog is shown and the image opens at once.
            afterClosingAd(filePath);
        }
    }

    /**
     * Last link in the chain: loads a StartApp interstitial and shows it as soon as it arrives.
     * Each outcome (hidden, not displayed or failed to load) dismisses the dialog and opens the
     * image.
     */
    private void showStartAppInterAd(String filePath) {
        mStartAppAd = new StartAppAd(context);

        mStartAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad arg0) {
                mStartAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.sdk.adsbase.Ad arg0) {

                        progressDialog.dismiss();
                        afterClosingAd(filePath);

                    }

                    @Override
                    public void adDisplayed(com.startapp.sdk.adsbase.Ad arg0) {

                        // Only closes the dialog; the image opens later, when adHidden fires.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void adNotDisplayed(com.startapp.sdk.adsbase.Ad arg0) {
                        progressDialog.dismiss();
                        afterClosingAd(filePath);
                    }

                    @Override
                    public void adClicked(com.startapp.sdk.adsbase.Ad arg0) {
                    }
                });


            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad arg0) {

                progressDialog.dismiss();
                // A StartApp failure ends the chain by opening the image with no ad.
                afterClosingAd(filePath);

            }
        });
    }


    /**
     * Shared last step of the ad paths: starts IslamicframeImageshowActivity with the path as the
     * "file" extra.
     */
    private void afterClosingAd(String image) {
        Intent in = new Intent(context, IslamicframeImageshowActivity.class);
        in.putExtra("file", image);
        context.startActivity(in);
    }


    /**
     * equals is called on the element itself, so a null entry throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        // empty entries mark native ad slots
        if (paths.get(position).equals("")) {
            return AdType;
        } else {
            return Datatype;
        }
    }


    @Override
    public int getItemCount() {
        // The count includes ad slots, since they are entries in paths.
        return paths.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the slot, not the content.
        return position;
    }


    /**
     * Holds the thumbnail ImageView with id thumbImage from the gallery item layout.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview;

        ViewHolder(View view) {
            super(view);
            imageview = view.findViewById(R.id.thumbImage);
        }
    }

}
