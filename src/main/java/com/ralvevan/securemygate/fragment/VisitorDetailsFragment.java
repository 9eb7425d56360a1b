/*
 * Shows the details of a visitor whose QR code was scanned and lets the user phone the person
 * being visited. onCreate creates an AddVisitorModel and registers this fragment with it.
 * onViewCreated reads the scan response passed in as fragment data, and setUiData fills the labels
 * and sends a verification request built from the same record. updateView(int) reacts to the
 * model's verification response. The call button goes through a CALL_PHONE check, and
 * onRequestPermissionsResult places the call once the permission is held. The record kept in
 * scanQrRespPojo is shared by the display, the request and both call paths.
 */
package com.ralvevan.securemygate.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.RequestPojo.VerifyQrRequestPojo;
import com.ralvevan.securemygate.ResponsePojo.ScanQrMainRespPojo;
import com.ralvevan.securemygate.ResponsePojo.ScanQrRespPojo;
import com.ralvevan.securemygate.maincomponent.framework.BaseFragment;
import com.ralvevan.securemygate.maincomponent.httphandler.HTTPConstant;
import com.ralvevan.securemygate.model.AddVisitorModel;
import com.ralvevan.securemygate.utilites.DebugUtils;

public class VisitorDetailsFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvBackArrow, tvApprovalPending, tvVisitorType, tvTime, tvDate, tvIntercommNo, tvFlatNo, tvVisitingToName, tvGuestName, tvWing, tvContactno, tvGuestNumber, tvguestCode;
    private ImageView ivVisitorImage, ivCallingBtn;
    private AddVisitorModel addVisitorModel;
    private LinearLayout llImageView;
    private ScanQrMainRespPojo scanQrMainRespPojo;
    private ScanQrRespPojo scanQrRespPojo;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult handles only results
     * carrying this value and hands every other code to the superclass.
     */
    private final int REQUEST_CODE = 1;
    private String[] PERMISSIONS_LIST = {Manifest.permission.CALL_PHONE};
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is created and this fragment registered with it before any view exists, so the
        // verification request sent later from setUiData goes through a model that already knows
        // its view.
        addVisitorModel = new AddVisitorModel();
        addVisitorModel.registerView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visitor_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appController.showHideToolBar(View.VISIBLE);
        appController.setToolBarTitle("Visitor Details");
        // Fragment data must be a ScanQrMainRespPojo, or the cast throws, and must not be null,
        // since getData() is called on it below. When getData() is null the labels stay empty and
        // no verification request is sent.
        scanQrMainRespPojo = (ScanQrMainRespPojo) getFragmentData();
        tvBackArrow = (TextView) view.findViewById(R.id.tvBackArrow);
        tvBackArrow.setText("Visitor Details");
        tvBackArrow.setOnClickListener(this);
        llImageView = (LinearLayout) view.findViewById(R.id.llImageView);
        tvApprovalPending = (TextView) view.findViewById(R.id.tvApprovalPending);
        ivVisitorImage = (ImageView) view.findViewById(R.id.ivVisitorImage);
        ivCallingBtn = (ImageView) view.findViewById(R.id.ivCallingBtn);
        ivCallingBtn.setOnClickListener(this);
        tvVisitorType = (TextView) view.findViewById(R.id.tvVisitorType);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvIntercommNo = (TextView) view.findViewById(R.id.tvIntercommNo);
        tvFlatNo = (TextView) view.findViewById(R.id.tvFlatNo);
        tvVisitingToName = (TextView) view.findViewById(R.id.tvVisitingToName);
        tvGuestName = (TextView) view.findViewById(R.id.tvGuestName);
        tvWing = (TextView) view.findViewById(R.id.tvWing);
        tvContactno = (TextView) view.findViewById(R.id.tvContactno);
        tvGuestNumber = (TextView) view.findViewById(R.id.tvGuestNumber);
        tvguestCode = (TextView) view.findViewById(R.id.tvguestCode);
        // The record is kept in scanQrRespPojo because onClick and onRequestPermissionsResult read
        // the contact number from it later.
        if (scanQrMainRespPojo.getData() != null) {
            scanQrRespPojo = scanQrMainRespPojo.getData();
            setUiData();
        }
    }

    private void setUiData() {
        tvVisitorType.setText(scanQrRespPojo.getVisitorType());
        tvTime.setText(scanQrRespPojo.getVisitingTime());
        tvDate.setText(scanQrRespPojo.getVisitingDate());
        tvFlatNo.setText(scanQrRespPojo.getFlatNo());
        tvVisitingToName.setText(scanQrRespPojo.getVisitingTo());
        tvGuestName.setText(scanQrRespPojo.getVisitorName());
        tvWing.setText(scanQrRespPojo.getWing());
        tvContactno.setText(scanQrRespPojo.getVisitingToContact());
        tvGuestNumber.setText(scanQrRespPojo.getVisitorContactno());
        // The QR value gets a "CODE: " prefix, so a code of 1234 is shown as "CODE: 1234".
        tvguestCode.setText("CODE: " +scanQrRespPojo.getQrCode());
        // The verification request copies five fields from the scanned record: fmaId, visitor
        // contact number, visitor id, visitor type id and visitor name.
        VerifyQrRequestPojo verifyQrRequestPojo = new VerifyQrRequestPojo();
        verifyQrRequestPojo.setFmaId(scanQrRespPojo.getFmaId());
        verifyQrRequestPojo.setVisitorContactno(scanQrRespPojo.getVisitorContactno());
        verifyQrRequestPojo.setVisitorId(scanQrRespPojo.getVisitorId());
        verifyQrRequestPojo.setVisitorTypeId(scanQrRespPojo.getVisitorTypeId());
        verifyQrRequestPojo.setVisitorName(scanQrRespPojo.getVisitorName());
        addVisitorModel.verifyVisitorQr(verifyQrRequestPojo);
         // The pending label and the call button are made visible right after the request is
         // issued, without waiting for the response that updateView(int) checks.
         tvApprovalPending.setVisibility(View.VISIBLE);
        ivCallingBtn.setVisibility(View.VISIBLE);
        // The photo row is shown only when the record has an image path. The path is appended to
        // HTTPConstant.VISITOR_IMAGE_URL to form the address that Glide loads.
        if(scanQrRespPojo.getVisitorImagePath()!=null) {
            llImageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(HTTPConstant.VISITOR_IMAGE_URL + scanQrRespPojo.getVisitorImagePath()).asBitmap().centerCrop().into(new BitmapImageViewTarget(ivVisitorImage)
            {
                // Replaces the target's default handling: the center-cropped bitmap is wrapped in
                // a RoundedBitmapDrawable set to circular, so ivVisitorImage shows a round photo.
                @Override
                protected void setResource(Bitmap resource)
                {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(
                                    context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivVisitorImage.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    @Override
    public void updateView() {
        super.updateView();
    }

    @Override
    public void updateView(int requestID) {
        super.updateView(requestID);
        try {
            if (addVisitorModel.getVerifyQrRespPojo() != null) {
                if(addVisitorModel.getVerifyQrRespPojo().getResponseCode().equalsIgnoreCase("0")){
                    tvApprovalPending.setVisibility(View.VISIBLE);
                    ivCallingBtn.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            DebugUtils.printExceptionLog("Server Exception "+e.getMessage(),e);
        }
    }

    @Override
    public boolean onBackKeyPressed() {
        // Back finishes the whole hosting activity rather than popping this fragment; returning
        // true marks the key as handled.
        getActivity().finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        if(R.id.tvBackArrow == v.getId()){
            getActivity().finish();
        }else if(R.id.ivCallingBtn == v.getId()){
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + scanQrRespPojo.getVisitingToContact()));
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    askForPermission();
                } else {
                    context.startActivity(callIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Asks for CALL_PHONE only on API 23 (Android 6.0) and later, and only while it is not
     * granted. Below that level nothing is requested, because runtime permissions are granted at
     * install.
     */
    public void askForPermission() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS_LIST, REQUEST_CODE);
            }
        }
    }
    /**
     * True only on API 23 or later when CALL_PHONE is not granted. Below API 23 it is always
     * false, so the result handler places the call directly.
     */
    private boolean isPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.
                checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // grantResults is not read; the permission is checked again. If it is still missing no
            // call is placed and the next tap asks again, otherwise the call is placed.
            if (!isPermissionRequired()) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + scanQrRespPojo.getVisitingToContact()));
                context.startActivity(callIntent);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
