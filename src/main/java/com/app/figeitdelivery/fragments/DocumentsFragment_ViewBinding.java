package com.app.figeitdelivery.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.figeitdelivery.R;

public class DocumentsFragment_ViewBinding implements Unbinder {
  private DocumentsFragment target;

  /**
   * These fields keep each clicked view after the target's fields are cleared, so unbind can still
   * detach its listener.
   */
  private View view2131296428;

  private View view2131296424;

  private View view2131296425;

  private View view2131296426;

  private View view2131296427;

  private View view2131296412;

  private View view2131296408;

  private View view2131296409;

  private View view2131296410;

  private View view2131296411;

  /**
   * Must run on the main thread, because it looks up views and sets listeners on them.
   */
  @UiThread
  public DocumentsFragment_ViewBinding(final DocumentsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the message names the field and the
    // method. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivUploadPan, "field 'ivUploadPan' and method 'onIvUploadPanClicked'");
    target.ivUploadPan = Utils.castView(view, R.id.ivUploadPan, "field 'ivUploadPan'", ImageView.class);
    view2131296428 = view;
    // DebouncingOnClickListener shares one enabled flag across all its listeners. A second click
    // that arrives before the first has been handled is dropped, so a double tap cannot start two
    // downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUploadPanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadAadhar, "field 'ivUploadAadhar' and method 'onIvUploadAadharClicked'");
    target.ivUploadAadhar = Utils.castView(view, R.id.ivUploadAadhar, "field 'ivUploadAadhar'", ImageView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUploadAadharClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadAddress, "field 'ivUploadAddress' and method 'onIvUploadAddressClicked'");
    target.ivUploadAddress = Utils.castView(view, R.id.ivUploadAddress, "field 'ivUploadAddress'", ImageView.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUploadAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadCertificate, "field 'ivUploadCertificate' and method 'onIvUploadCertificateClicked'");
    target.ivUploadCertificate = Utils.castView(view, R.id.ivUploadCertificate, "field 'ivUploadCertificate'", ImageView.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUploadCertificateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadLicense, "field 'ivUploadLicense' and method 'onIvUploadLicenseClicked'");
    target.ivUploadLicense = Utils.castView(view, R.id.ivUploadLicense, "field 'ivUploadLicense'", ImageView.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUploadLicenseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadPan, "field 'ivDownloadPan' and method 'onIvDownloadPanClicked'");
    target.ivDownloadPan = Utils.castView(view, R.id.ivDownloadPan, "field 'ivDownloadPan'", ImageView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvDownloadPanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadAadhar, "field 'ivDownloadAadhar' and method 'onIvDownloadAadharClicked'");
    target.ivDownloadAadhar = Utils.castView(view, R.id.ivDownloadAadhar, "field 'ivDownloadAadhar'", ImageView.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvDownloadAadharClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadAddress, "field 'ivDownloadAddress' and method 'onIvDownloadAddressClicked'");
    target.ivDownloadAddress = Utils.castView(view, R.id.ivDownloadAddress, "field 'ivDownloadAddress'", ImageView.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvDownloadAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadCertificate, "field 'ivDownloadCertificate' and method 'onIvDownloadCertificateClicked'");
    target.ivDownloadCertificate = Utils.castView(view, R.id.ivDownloadCertificate, "field 'ivDownloadCertificate'", ImageView.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvDownloadCertificateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadLicense, "field 'ivDownloadLicense' and method 'onIvDownloadLicenseClicked'");
    target.ivDownloadLicense = Utils.castView(view, R.id.ivDownloadLicense, "field 'ivDownloadLicense'", ImageView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvDownloadLicenseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a second unbind hits the null check and throws
    // instead of repeating the work.
    DocumentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null until the next bind. Any code that touches
    // them after onDestroyView gets a NullPointerException.
    target.ivUploadPan = null;
    target.ivUploadAadhar = null;
    target.ivUploadAddress = null;
    target.ivUploadCertificate = null;
    target.ivUploadLicense = null;
    target.ivDownloadPan = null;
    target.ivDownloadAadhar = null;
    target.ivDownloadAddress = null;
    target.ivDownloadCertificate = null;
    target.ivDownloadLicense = null;

    // Removing each listener drops the anonymous class that still references the fragment, so the
    // old views cannot keep it alive.
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
  }
}
