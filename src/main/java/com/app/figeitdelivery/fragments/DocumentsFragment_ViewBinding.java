/*
 * Connects the ten image views of the documents layout to the fragment's fields and click methods,
 * and later undoes that connection. The constructor looks up each view by id in the inflated root,
 * casts it to ImageView, stores it on the fragment and keeps its own reference so that unbind can
 * clear the listener it installs. unbind is the Unbinder the fragment holds and calls from
 * onDestroyView, and it can succeed only once.
 */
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
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DocumentsFragment target;

  /**
   * Each listener-view field keeps the view whose click listener this class set, so unbind can
   * remove it even after the fragment's own field has been nulled.
   */
  private View ivUploadPanListenerView;

  private View ivUploadAadharListenerView;

  private View ivUploadAddressListenerView;

  private View ivUploadCertificateListenerView;

  private View ivUploadLicenseListenerView;

  private View ivDownloadPanListenerView;

  private View ivDownloadAadharListenerView;

  private View ivDownloadAddressListenerView;

  private View ivDownloadCertificateListenerView;

  private View ivDownloadLicenseListenerView;

  /**
   * Must run on the UI thread. findRequiredView throws if the id is absent from source, and
   * castView throws if the view is not an ImageView; the quoted strings name the field and method
   * in those error messages. Each listener is an anonymous class holding target, so every
   * registered view keeps the fragment reachable until unbind.
   */
  @UiThread
  public DocumentsFragment_ViewBinding(final DocumentsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivUploadPan, "field 'ivUploadPan' and method 'onIvUploadPanClicked'");
    target.ivUploadPan = Utils.castView(view, R.id.ivUploadPan, "field 'ivUploadPan'", ImageView.class);
    ivUploadPanListenerView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap calls the fragment method once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUploadPanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadAadhar, "field 'ivUploadAadhar' and method 'onIvUploadAadharClicked'");
    target.ivUploadAadhar = Utils.castView(view, R.id.ivUploadAadhar, "field 'ivUploadAadhar'", ImageView.class);
    ivUploadAadharListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUploadAadharClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadAddress, "field 'ivUploadAddress' and method 'onIvUploadAddressClicked'");
    target.ivUploadAddress = Utils.castView(view, R.id.ivUploadAddress, "field 'ivUploadAddress'", ImageView.class);
    ivUploadAddressListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUploadAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadCertificate, "field 'ivUploadCertificate' and method 'onIvUploadCertificateClicked'");
    target.ivUploadCertificate = Utils.castView(view, R.id.ivUploadCertificate, "field 'ivUploadCertificate'", ImageView.class);
    ivUploadCertificateListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUploadCertificateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadLicense, "field 'ivUploadLicense' and method 'onIvUploadLicenseClicked'");
    target.ivUploadLicense = Utils.castView(view, R.id.ivUploadLicense, "field 'ivUploadLicense'", ImageView.class);
    ivUploadLicenseListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvUploadLicenseClicked();
      }
    });
    // Download icons are bound the same way; since their handlers start DownloadService, the
    // debouncing also limits duplicate service starts from one quick double tap.
    view = Utils.findRequiredView(source, R.id.ivDownloadPan, "field 'ivDownloadPan' and method 'onIvDownloadPanClicked'");
    target.ivDownloadPan = Utils.castView(view, R.id.ivDownloadPan, "field 'ivDownloadPan'", ImageView.class);
    ivDownloadPanListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvDownloadPanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadAadhar, "field 'ivDownloadAadhar' and method 'onIvDownloadAadharClicked'");
    target.ivDownloadAadhar = Utils.castView(view, R.id.ivDownloadAadhar, "field 'ivDownloadAadhar'", ImageView.class);
    ivDownloadAadharListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvDownloadAadharClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadAddress, "field 'ivDownloadAddress' and method 'onIvDownloadAddressClicked'");
    target.ivDownloadAddress = Utils.castView(view, R.id.ivDownloadAddress, "field 'ivDownloadAddress'", ImageView.class);
    ivDownloadAddressListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvDownloadAddressClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadCertificate, "field 'ivDownloadCertificate' and method 'onIvDownloadCertificateClicked'");
    target.ivDownloadCertificate = Utils.castView(view, R.id.ivDownloadCertificate, "field 'ivDownloadCertificate'", ImageView.class);
    ivDownloadCertificateListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvDownloadCertificateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadLicense, "field 'ivDownloadLicense' and method 'onIvDownloadLicenseClicked'");
    target.ivDownloadLicense = Utils.castView(view, R.id.ivDownloadLicense, "field 'ivDownloadLicense'", ImageView.class);
    ivDownloadLicenseListenerView = view;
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
    DocumentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy.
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

    // Removing each listener breaks the view-to-fragment link held by the anonymous listeners; the
    // listener fields are then nulled so this object holds no views either.
    ivUploadPanListenerView.setOnClickListener(null);
    ivUploadPanListenerView = null;
    ivUploadAadharListenerView.setOnClickListener(null);
    ivUploadAadharListenerView = null;
    ivUploadAddressListenerView.setOnClickListener(null);
    ivUploadAddressListenerView = null;
    ivUploadCertificateListenerView.setOnClickListener(null);
    ivUploadCertificateListenerView = null;
    ivUploadLicenseListenerView.setOnClickListener(null);
    ivUploadLicenseListenerView = null;
    ivDownloadPanListenerView.setOnClickListener(null);
    ivDownloadPanListenerView = null;
    ivDownloadAadharListenerView.setOnClickListener(null);
    ivDownloadAadharListenerView = null;
    ivDownloadAddressListenerView.setOnClickListener(null);
    ivDownloadAddressListenerView = null;
    ivDownloadCertificateListenerView.setOnClickListener(null);
    ivDownloadCertificateListenerView = null;
    ivDownloadLicenseListenerView.setOnClickListener(null);
    ivDownloadLicenseListenerView = null;
  }
}
