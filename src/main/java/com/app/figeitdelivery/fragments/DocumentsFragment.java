/*
 * Shows the five document slots of the logged-in user and lets each stored file be downloaded.
 * When the view is created, and again whenever the fragment becomes visible to the user,
 * getDocumentPreference copies the five document URLs from the logged-in user held by the
 * application's preferences and derives a file name from each. It then hands over to setDocument,
 * which picks an upload drawable, a PDF icon or a Glide-loaded image for each slot and shows or
 * hides the matching download icon. Download clicks start DownloadService with the URL and file
 * name held in the fields, so those fields must be filled before any click is handled.
 */
package com.app.figeitdelivery.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.figeitdelivery.DownloadService;
import com.app.figeitdelivery.FigeitDeliveryApp;
import com.app.figeitdelivery.R;
import com.app.figeitdelivery.utils.ConnectionDetector;
import com.app.figeitdelivery.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Objects;

public class DocumentsFragment extends Fragment {
    public static String TAG = "DocumentsFragment";

    /**
     * Each upload image view shows the slot's current file, a PDF icon or a placeholder; the
     * matching download image view is visible only when the slot's URL is non-empty and contains a
     * dot.
     */
    @BindView(R.id.ivUploadPan)
    ImageView ivUploadPan;
    @BindView(R.id.ivUploadAadhar)
    ImageView ivUploadAadhar;
    @BindView(R.id.ivUploadAddress)
    ImageView ivUploadAddress;
    @BindView(R.id.ivUploadCertificate)
    ImageView ivUploadCertificate;
    @BindView(R.id.ivUploadLicense)
    ImageView ivUploadLicense;
    @BindView(R.id.ivDownloadPan)
    ImageView ivDownloadPan;
    @BindView(R.id.ivDownloadAadhar)
    ImageView ivDownloadAadhar;
    @BindView(R.id.ivDownloadAddress)
    ImageView ivDownloadAddress;
    @BindView(R.id.ivDownloadCertificate)
    ImageView ivDownloadCertificate;
    @BindView(R.id.ivDownloadLicense)
    ImageView ivDownloadLicense;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, where every
     * bound view field is set back to null.
     */
    Unbinder unbinder;


    /**
     * Application instance reached through the activity's application context; its preferences
     * hold the logged-in user whose document URLs are read.
     */
    FigeitDeliveryApp figeitDeliveryApp;
    Context mContext;
    ConnectionDetector cd;

    /**
     * Document URLs read from the logged-in user; an empty string means no file for that slot, and
     * both setDocument and the download handlers branch on it.
     */
    String panUploadUrl, aadharUploadUrl, addressProofUrl, certificateUrl, licenseUrl;
    /**
     * Last path segment of each URL, passed to DownloadService as the file name; for example
     * docs/pan_12.jpg gives pan_12.jpg.
     */
    String panFilename, aadharFilename, addressFilename, certificateFilename, licenseFilename;

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back anywhere in
     * this class.
     */
    public static DocumentsFragment newInstance() {
        DocumentsFragment documentsFragment = new DocumentsFragment();
        Bundle args = new Bundle();
        documentsFragment.setArguments(args);
        return documentsFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_documents, container, false);
        mContext = getActivity();
        // The cast assumes the application context is a FigeitDeliveryApp; requireNonNull throws
        // at once if the fragment has no activity.
        figeitDeliveryApp = (FigeitDeliveryApp) Objects.requireNonNull(getActivity()).getApplicationContext();
        cd=new ConnectionDetector(mContext);

        // Binding must happen before getDocumentPreference, because setDocument writes to the
        // bound image views and would fail on null fields.
        unbinder = ButterKnife.bind(this, view);

        getDocumentPreference();
        return view;
    }

    /**
     * Called from onCreateView and from setUserVisibleHint, so the slots reflect the stored user
     * each time the page is shown. A URL without '/' gives lastIndexOf -1, so the substring starts
     * at 0 and the whole URL becomes the file name.
     */
    public void getDocumentPreference(){

         panUploadUrl = figeitDeliveryApp.getPreferences().getLoggedInUser().getPanUpload();
         aadharUploadUrl = figeitDeliveryApp.getPreferences().getLoggedInUser().getAadharUpload();
         addressProofUrl = figeitDeliveryApp.getPreferences().getLoggedInUser().getAddressProof();
         certificateUrl = figeitDeliveryApp.getPreferences().getLoggedInUser().getCertificateUpload();
         licenseUrl = figeitDeliveryApp.getPreferences().getLoggedInUser().getLicenseUpload();
         panFilename=panUploadUrl.substring(panUploadUrl.lastIndexOf('/')+1);
         aadharFilename=aadharUploadUrl.substring(aadharUploadUrl.lastIndexOf('/')+1);
         addressFilename=addressProofUrl.substring(addressProofUrl.lastIndexOf('/')+1);
         certificateFilename=certificateUrl.substring(certificateUrl.lastIndexOf('/')+1);
         licenseFilename=licenseUrl.substring(licenseUrl.lastIndexOf('/')+1);

        Log.e(TAG, "panUploadUrl " + panUploadUrl);
        Log.e(TAG, "panFilename " + panFilename);
        Log.e(TAG, "licenseUrl " + licenseUrl);
        Log.e(TAG, "addressProofUrl   "+ addressProofUrl);
        setDocument();

    }

    /**
     * Applies the same three-way choice to each slot in turn: an empty or dot-less URL shows the
     * upload drawable and hides download; an extension equal to .pdf, ignoring case, shows the PDF
     * icon; any other extension is loaded as an image by Glide. Any exception is only printed, and
     * every slot after the one that threw keeps its previous state.
     */
    private void setDocument() {
        try {

            if (panUploadUrl.equalsIgnoreCase("")) {
                ivUploadPan.setImageResource(R.drawable.upload);
                ivDownloadPan.setVisibility(View.GONE);
            } else {
                // The extension runs from the last dot to the end, so docs/id.PDF gives .PDF,
                // which matches; a URL whose only dot is earlier, as in host.com/file, gives
                // .com/file and is treated as an image.
                if (panUploadUrl.contains(".")) {
                    String extension = panUploadUrl.substring(panUploadUrl.lastIndexOf("."));
                    if (extension.equalsIgnoreCase(".pdf")) {
                        ivUploadPan.setImageResource(R.drawable.pdf_icon);
                        ivDownloadPan.setVisibility(View.VISIBLE);
                    } else {
                        ivDownloadPan.setVisibility(View.VISIBLE);
                        // The placeholder shows until loading finishes; dontAnimate skips the
                        // fade-in and dontTransform stops Glide from applying any scaling
                        // transformation.
                        Glide.with(mContext).load(panUploadUrl)
                                .apply(new RequestOptions().placeholder(R.drawable.image).dontAnimate().dontTransform()).into(ivUploadPan);

                    }
                }else{
                    ivUploadPan.setImageResource(R.drawable.upload);
                    ivDownloadPan.setVisibility(View.GONE);
                }
            }

            // Aadhar slot, with the same three cases as the Pan slot above.
            if (aadharUploadUrl.equalsIgnoreCase("")) {
                ivUploadAadhar.setImageResource(R.drawable.upload);
                ivDownloadAadhar.setVisibility(View.GONE);
            } else {
                if (aadharUploadUrl.contains(".")) {
                    String extension = aadharUploadUrl.substring(aadharUploadUrl.lastIndexOf("."));
                    if (extension.equalsIgnoreCase(".pdf")) {
                        ivUploadAadhar.setImageResource(R.drawable.pdf_icon);
                        ivDownloadAadhar.setVisibility(View.VISIBLE);

                    } else {
                        ivDownloadAadhar.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(aadharUploadUrl)
                                .apply(new RequestOptions().placeholder(R.drawable.image).dontAnimate().dontTransform()).into(ivUploadAadhar);
                    }
                }else{
                    ivUploadAadhar.setImageResource(R.drawable.upload);
                    ivDownloadAadhar.setVisibility(View.GONE);
                }
            }

            // Address slot; it also logs the URL and the extracted extension before choosing
            // between the PDF icon and the image load.
            if (addressProofUrl.equalsIgnoreCase("")) {
                ivUploadAddress.setImageResource(R.drawable.upload);
                ivDownloadAddress.setVisibility(View.GONE);
            } else {
                if (addressProofUrl.contains(".")) {
                    String extension = addressProofUrl.substring(addressProofUrl.lastIndexOf("."));
                    Log.e(TAG, "addressProofUrl  " + addressProofUrl);
                    Log.e(TAG, "addressProofUrl   extension "+ extension );
                    if (extension.equalsIgnoreCase(".pdf")) {
                        ivUploadAddress.setImageResource(R.drawable.pdf_icon);
                        ivDownloadAddress.setVisibility(View.VISIBLE);
                    } else {
                        ivDownloadAddress.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(addressProofUrl)
                                .apply(new RequestOptions().placeholder(R.drawable.image).dontAnimate().dontTransform()).into(ivUploadAddress);
                    }
                }else{
                    ivUploadAddress.setImageResource(R.drawable.upload);
                    ivDownloadAddress.setVisibility(View.GONE);
                }
            }


            // Certificate slot, same cases; the license slot below follows it.
            if (certificateUrl.equalsIgnoreCase("")) {
                ivUploadCertificate.setImageResource(R.drawable.upload);
                ivDownloadCertificate.setVisibility(View.GONE);
            } else {
                if (certificateUrl.contains(".")) {
                    String extension = certificateUrl.substring(certificateUrl.lastIndexOf("."));

                    if (extension.equalsIgnoreCase(".pdf")) {
                        ivUploadCertificate.setImageResource(R.drawable.pdf_icon);
                        ivDownloadCertificate.setVisibility(View.VISIBLE);
                    } else {
                        ivDownloadCertificate.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(certificateUrl)
                                .apply(new RequestOptions().placeholder(R.drawable.image).dontAnimate().dontTransform()).into(ivUploadCertificate);
                    }
                }else{
                    ivUploadCertificate.setImageResource(R.drawable.upload);
                    ivDownloadCertificate.setVisibility(View.GONE);
                }
            }


            if (licenseUrl.equalsIgnoreCase("")) {
                ivUploadLicense.setImageResource(R.drawable.upload);
                ivDownloadLicense.setVisibility(View.GONE);
            } else {
                if (licenseUrl.contains(".")) {
                    String extension = licenseUrl.substring(licenseUrl.lastIndexOf("."));
                    if (extension.equalsIgnoreCase(".pdf")) {
                        ivUploadLicense.setImageResource(R.drawable.pdf_icon);
                        ivDownloadLicense.setVisibility(View.VISIBLE);
                    } else {
                        ivDownloadLicense.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(licenseUrl)
                                .apply(new RequestOptions().placeholder(R.drawable.image).dontAnimate().dontTransform()).into(ivUploadLicense);
                    }
                }else{
                    ivUploadLicense.setImageResource(R.drawable.upload);
                    ivDownloadLicense.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unbinding nulls every bound view field and removes the click listeners, so nothing in this
     * fragment may touch those views after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * isVisible() is false until the fragment is added with its view attached, so the refresh runs
     * only when the bound views exist and the user is shown this page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisible() && isVisibleToUser) {
            Log.e(TAG, "setUserVisibleHint visible");
            getDocumentPreference();
        }
    }

    @OnClick(R.id.ivUploadPan)
    public void onIvUploadPanClicked() {
    }

    @OnClick(R.id.ivUploadAadhar)
    public void onIvUploadAadharClicked() {
    }

    @OnClick(R.id.ivUploadAddress)
    public void onIvUploadAddressClicked() {
    }

    @OnClick(R.id.ivUploadCertificate)
    public void onIvUploadCertificateClicked() {
    }

    @OnClick(R.id.ivUploadLicense)
    public void onIvUploadLicenseClicked() {
    }

    /**
     * Starts DownloadService with the slot's URL and derived file name as the url and file_name
     * extras; an empty URL gives an error toast instead of a service start.
     */
    @OnClick(R.id.ivDownloadPan)
    public void onIvDownloadPanClicked() {
        if (!panUploadUrl.equalsIgnoreCase("")) {
            Intent intent = new Intent(getActivity(), DownloadService.class).putExtra("url", panUploadUrl).putExtra("file_name", panFilename);
            getActivity().startService(intent);
        }else{
            Utils.showErrorToast(mContext, "No url found");
        }
    }

    /**
     * Reads the fields set by the last getDocumentPreference call, so it sends the Aadhar URL
     * stored when the page was last shown.
     */
    @OnClick(R.id.ivDownloadAadhar)
    public void onIvDownloadAadharClicked() {
        if (!aadharUploadUrl.equalsIgnoreCase("")) {
            Intent intent = new Intent(getActivity(), DownloadService.class).putExtra("url", aadharUploadUrl).putExtra("file_name", aadharFilename);
            getActivity().startService(intent);
        }else{
            Utils.showErrorToast(mContext, "No url found");
        }
    }

    /**
     * Address counterpart; the file name sent is the last path segment computed alongside the URL.
     */
    @OnClick(R.id.ivDownloadAddress)
    public void onIvDownloadAddressClicked() {
        if (!addressProofUrl.equalsIgnoreCase("")) {
            Intent intent = new Intent(getActivity(), DownloadService.class).putExtra("url", addressProofUrl).putExtra("file_name", addressFilename);
            getActivity().startService(intent);
        }else{
            Utils.showErrorToast(mContext, "No url found");
        }
    }

    /**
     * Certificate counterpart; an empty certificate URL only produces the toast.
     */
    @OnClick(R.id.ivDownloadCertificate)
    public void onIvDownloadCertificateClicked() {
        if (!certificateUrl.equalsIgnoreCase("")) {
            Intent intent = new Intent(getActivity(), DownloadService.class).putExtra("url", certificateUrl).putExtra("file_name", certificateFilename);
            getActivity().startService(intent);
        }else{
            Utils.showErrorToast(mContext, "No url found");
        }
    }

    /**
     * License counterpart, following the same empty check and extras as the others.
     */
    @OnClick(R.id.ivDownloadLicense)
    public void onIvDownloadLicenseClicked() {
        if (!licenseUrl.equalsIgnoreCase("")) {
            Intent intent = new Intent(getActivity(), DownloadService.class).putExtra("url", licenseUrl).putExtra("file_name", licenseFilename);
            getActivity().startService(intent);
        }else{
            Utils.showErrorToast(mContext, "No url found");
        }
    }

}
