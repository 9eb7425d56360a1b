/*
 * Collects a new visitor's details on one screen and uploads them as a multipart request.
 * AddVisitorModel, registered in onCreate, loads visitor types and searches residents. Its replies
 * arrive in updateView(int), which can open a picker dialog, and a pick from either picker writes
 * back into the form and into visitorTypeguest or visitorToStr. A camera capture writes a temp
 * file whose path is kept in pictureFilePath, and that file is compressed in place once the result
 * returns. Save checks the form in a fixed order, then MyAsyncTask posts it and, on response code
 * "0" with data, hands the parsed reply to stackController.
 */
package com.ralvevan.securemygate.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.ResponsePojo.ScanQrMainRespPojo;
import com.ralvevan.securemygate.adapters.AdapterSearchContactList;
import com.ralvevan.securemygate.adapters.AdapterVisitorTypeList;
import com.ralvevan.securemygate.maincomponent.framework.BaseFragment;
import com.ralvevan.securemygate.maincomponent.framework.IActivityResultListener;
import com.ralvevan.securemygate.maincomponent.framework.IRecyclerClickListner;
import com.ralvevan.securemygate.maincomponent.httphandler.HTTPConstant;
import com.ralvevan.securemygate.maincomponent.httphandler.MultipartUtility;
import com.ralvevan.securemygate.model.AddVisitorModel;
import com.ralvevan.securemygate.utilites.AppEvents;
import com.ralvevan.securemygate.utilites.DebugUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Serves as its own click listener, activity-result listener and recycler click listener for the
 * visitor-type picker; the resident search picker uses a separate anonymous listener instead.
 */
public class AddVisitorFragment extends BaseFragment implements View.OnClickListener,IActivityResultListener,
        IRecyclerClickListner,SearchContactFragment.IFrsgmentSearchValueListener{
    private LinearLayout llMain, llBottom;
    private TextView tvBackArrow, tvVisitingDay, tvVisitingTime, tvFlatBlock, tvFlatNumber, tvContactNumber, tvInterCommNumber;
    private LinearLayout llOwnerDetail1, llOwnerDetail2;
    private Button btnSave, btnBack;
    /**
     * fmaId of the resident picked in the search dialog, sent as the fmaId form field; empty means
     * none is picked, and Save refuses to submit while it is empty.
     */
    private String visitorToStr="";
    private ImageView ivEdit, ivImageView;
    /**
     * Half the screen height in pixels plus 210, set in onViewCreated; on a 1920-pixel-high
     * display it is 960 + 210 = 1170.
     */
    private int boxHeight;
    private AddVisitorModel addVisitorModel;
    private EditText etVisitorName, etVisitingType, etVisitorContactNumber, etVisitingTo;
    /**
     * codeId of the visitor type chosen in the type picker, sent as the visitorType form field; it
     * stays null until a pick is made, while Save only checks the type field's text.
     */
    private String visitorTypeguest;
    private LinearLayoutManager mLayoutManager;
    /**
     * isValueSet becomes true once a name search starts or a resident is picked; while true, edits
     * neither clear visitorToStr nor start another name search, until a touch on the field resets
     * it.
     */
    private boolean isValueSet = false,isProcessComplete=false;
    private Dialog mEnterCodeDialog,visitorTypeDialog;
    private RecyclerView recyclerTransactionList;
    private AdapterSearchContactList adapterSearchContactList;
    /**
     * Request code used to start the camera and matched again in onActivityResultForFragment.
     */
    private static final int REQUEST_PICTURE_CAPTURE = 1;
    /**
     * Path of the latest temp file handed to the camera, set by getPictureFile before the camera
     * starts, even if that capture is later cancelled.
     */
    private String pictureFilePath;
    /**
     * The compressed photo, set only when a capture returns RESULT_OK; the upload sends this file.
     */
    private File imgFile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, while onViewCreated may run again if the view is
        // rebuilt; registerView lets the model call updateView back.
        addVisitorModel = new AddVisitorModel();
        addVisitorModel.registerView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_visitor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appController.showHideToolBar(View.VISIBLE);
        appController.setToolBarTitle("Add Visitor");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels / 2;
        boxHeight = height + 210;
        // The visitor-type request starts before the views are bound; its reply only closes the
        // progress dialog in updateView, and the list is read later when the type field is
        // clicked.
        addVisitorModel.getVisitorTypeList();
        initializeView(view);
    }

    private void initializeView(View view) {
        llMain = view.findViewById(R.id.llMain);
        llBottom = view.findViewById(R.id.llBottom);
        tvBackArrow = view.findViewById(R.id.tvBackArrow);
        tvBackArrow.setText("Add Visitor");
        tvBackArrow.setOnClickListener(this);
        btnSave = view.findViewById(R.id.btnSave);
        btnBack = view.findViewById(R.id.btnBack);
        ivEdit = view.findViewById(R.id.ivEdit);
        ivImageView = view.findViewById(R.id.ivImageView);
        etVisitingType = view.findViewById(R.id.etVisitingType);
        etVisitorName = view.findViewById(R.id.etVisitorName);
        etVisitorContactNumber = view.findViewById(R.id.etVisitorContactNumber);
        etVisitingTo = view.findViewById(R.id.etVisitingTo);
        tvVisitingTime = view.findViewById(R.id.tvVisitingTime);
        tvVisitingDay = view.findViewById(R.id.tvVisitingDay);
        tvInterCommNumber = view.findViewById(R.id.tvInterCommNumber);
        tvContactNumber = view.findViewById(R.id.tvContactNumber);
        tvFlatBlock = view.findViewById(R.id.tvFlatBlock);
        tvFlatNumber = view.findViewById(R.id.tvFlatNumber);
        llOwnerDetail1 = view.findViewById(R.id.llOwnerDetail1);
        llOwnerDetail2 = view.findViewById(R.id.llOwnerDetail2);
        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        ivImageView.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        etVisitingType.setOnClickListener(this);
        // A touch starts a new resident search by clearing both flags; returning false leaves the
        // touch unconsumed, so the EditText still takes focus and places the cursor.
        etVisitingTo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isValueSet = false;
                isProcessComplete=false;
                return isValueSet;
            }
        });
        etVisitingTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed after the field was touched drops the resident picked before
                if (!isValueSet) {
                    visitorToStr = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchStr = s.toString();
                int lengthStr = searchStr.length();
                // Searches happen only on even lengths of at least 4, so "abc" and "abcde" do
                // nothing.
                if (lengthStr < 4)
                    return;
                if (lengthStr % 2 != 0)
                    return;
                // Digits-only text searches only at exactly 10 digits, such as "9876543210";
                // shorter even digit strings such as "9876" do nothing, and this path never sets
                // isValueSet.
                if (searchStr.matches("^[0-9]*$")) {
                    if (searchStr.length() == 10) {
                        addVisitorModel.getSearchVisitorList(searchStr);
                    }
                } else {
                    // Other text searches once, at its first even length of 4 or more without a
                    // space: "abcd" searches and sets isValueSet, so "abcdef" does not search
                    // again until the field is touched.
                    if (!searchStr.contains(" ") && !isValueSet) {
                        isValueSet = true;
                        addVisitorModel.getSearchVisitorList(searchStr);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The image view and the edit icon both start a new capture.
        if (R.id.ivImageView == v.getId()) {
            captureImage();
        } else if (R.id.ivEdit == v.getId()) {
            captureImage();
        } else if (R.id.etVisitingType == v.getId()) {
            // A missing response or missing data shows the toast, but a response with an empty
            // code list shows neither the dialog nor a toast.
            if(addVisitorModel.getVisitorTypeRespPojo()!=null)
            {
                if(addVisitorModel.getVisitorTypeRespPojo().getData() !=null)
                {
                    if(addVisitorModel.getVisitorTypeRespPojo().getData().getCodeList().size()>0) {
                        showVisitorTypeDialog();
                    }
                }
                else
                {
                    appController.showToastMessages("No visitor type.");
                }
            }
            else
            {
                appController.showToastMessages("No visitor type.");
            }
        } else if (R.id.btnBack == v.getId()) {
            getActivity().finish();
        } else if (R.id.tvBackArrow == v.getId()) {
            getActivity().finish();
        } else if (R.id.btnSave == v.getId()) {
            // Checks stop at the first failure: type text, then name, then contact number
            // (optional, but if given it must be exactly 10 characters after trimming, so "98765"
            // fails), then a picked resident.
            if(etVisitingType.getText().toString().trim().isEmpty())
            {
                appController.showToastMessages("Please select visitor type");
            }
            else if(etVisitorName.getText().toString().trim().isEmpty())
            {
                appController.showToastMessages("Please enter visitor name");
            }
            else if(!etVisitorContactNumber.getText().toString().trim().isEmpty() && etVisitorContactNumber.getText().toString().trim().length()!=10)
            {
                appController.showToastMessages("Please enter valid contact number.");
            }
            else if(visitorToStr.equalsIgnoreCase(""))
            {
                appController.showToastMessages("Please select visitor to.");
            }
            else
            {
                // A new task is built for each save, since an AsyncTask instance can be executed
                // only once.
                new MyAsyncTask().execute();
            }
        }
    }

    @Override
    public void updateView() {
        super.updateView();

    }

    @Override
    public void updateView(int requestID) {
        super.updateView(requestID);
        // The search response: a non-empty list opens the picker, otherwise the server's
        // description is shown. Both requests close the progress dialog.
        switch (requestID) {
            case AddVisitorModel.VISITOR_TYPE:
                appController.dismissProgressDialog();
                break;
            case AddVisitorModel.SEARCH_VISITOR:
                appController.dismissProgressDialog();
                if(addVisitorModel.getSearchVisitorDetailRespPojo().getData()!=null &&addVisitorModel.getSearchVisitorDetailRespPojo().getData().size()>0){
                    showSearchResultDialog();
                }else {
                    appController.showToastMessages(addVisitorModel.getSearchVisitorDetailRespPojo().getDescription());
                }
                break;
        }
    }

    private void captureImage() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        // Nothing happens when no app can handle the capture intent.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File pictureFile;
            try {
                // getPictureFile also sets pictureFilePath, which the result handler reads, so it
                // must run before the camera starts.
                pictureFile = getPictureFile();
                if (pictureFile == null) {
                    return;
                }
            } catch (IOException e) {
                appController.showToastMessages("Photo file can't be created, please try again");
                return;
            }
            // The authority must match a FileProvider declared for the app, otherwise
            // getUriForFile throws IllegalArgumentException; the camera writes the full-size photo
            // to this URI.
            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                    "com.ralvevan.securemygate.provider",
                    pictureFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // The fragment is handed to appController before the camera starts, because the
            // request goes through the activity's startActivityForResult rather than the
            // fragment's.
            appController.setActivityResultListener(this);
            getActivity().startActivityForResult(cameraIntent, REQUEST_PICTURE_CAPTURE);
        }
    }

    private File getPictureFile() throws IOException {
        // createTempFile inserts generated characters between the "Society" prefix plus timestamp
        // and ".jpg", so two captures in the same second still get different names.
        final String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "Society" + timeStamp;
        // getExternalFilesDir points to app-specific storage; if it returns null, createTempFile
        // falls back to the default temporary directory.
        final File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(pictureFile, ".jpg", storageDir);
        pictureFilePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResultForFragment(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_PICTURE_CAPTURE) {

            if (resultCode == Activity.RESULT_OK) {
                // This local imgFile shadows the field and is used only to log the size before
                // compression.
                final File imgFile = new File(pictureFilePath);

                // Sizes are logged in whole kilobytes by integer division; for example, 2,500,000
                // bytes prints 2441.
                System.out.println("Server " + imgFile.length() / 1024);
                // compressfile rewrites the same file, so the field and pictureFilePath then name
                // one file; a cancelled capture leaves the field at its earlier value.
                this.imgFile = compressfile(pictureFilePath);
                System.out.println("Server " + this.imgFile.length() / 1024);


                // Glide decodes the file as a bitmap and centre-crops it to the ImageView, and
                // setResource swaps in a circular drawable in place of the plain bitmap.
                if (this.imgFile.exists()) {
                    Glide.with(context)
                            .load(this.imgFile)
                            .asBitmap()
                            .centerCrop()
                            .into(new BitmapImageViewTarget(ivImageView) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    ivImageView.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
            }
        }
    }
    /**
     * Only the visitor-type picker uses this fragment as its listener, so position indexes the
     * code list. The loop leaves exactly one entry checked; for example, position 2 of 4 unchecks
     * entries 0, 1 and 3. It copies that entry's codeId into visitorTypeguest and its value into
     * the type field.
     */
    @Override
    public void onItemClick(Object data, int postion) {
        if (visitorTypeDialog != null && visitorTypeDialog.isShowing()) {
            visitorTypeDialog.dismiss();
        }
        for (int i=0; i<addVisitorModel.getVisitorTypeRespPojo().getData().getCodeList().size(); i++) {
            if (i == postion) {
                addVisitorModel.getVisitorTypeRespPojo().getData().getCodeList().get(i).setChecked(true);
                visitorTypeguest=addVisitorModel.getVisitorTypeRespPojo().getData().getCodeList().get(postion).getCodeId();
                etVisitingType.setText(""+addVisitorModel.getVisitorTypeRespPojo().getData().getCodeList().get(postion).getValue());
            }
            else {
                addVisitorModel.getVisitorTypeRespPojo().getData().getCodeList().get(i).setChecked(false);
            }
        }
    }

    @Override
    public void onItemSubButtonClick(Object data, int id, int postion) {

    }
    /**
     * Builds a fresh adapter over the model's code list each time, with this fragment as the click
     * listener. Any dialog still showing is closed first, so visitorTypeDialog holds the only open
     * one.
     */
    public void showVisitorTypeDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.show_beneficiary_bottom_view, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        appController.hideSoftKeyBoard();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager firstLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(firstLayoutManager);
        AdapterVisitorTypeList adapterSearchBeneficiary = new AdapterVisitorTypeList(addVisitorModel.getVisitorTypeRespPojo().getData().getCodeList(), this);
        recyclerView.setAdapter(adapterSearchBeneficiary);
        recyclerView.setClickable(true);
       if (visitorTypeDialog != null && visitorTypeDialog.isShowing()) {
            visitorTypeDialog.dismiss();
        }
        visitorTypeDialog = new Dialog(getContext(), R.style.MaterialDialogSheet);
        visitorTypeDialog.setContentView(view);
        // Cancelable, so the back key closes it; the close icon also hides the keyboard before
        // dismissing.
        visitorTypeDialog.setCancelable(true);
        visitorTypeDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        visitorTypeDialog.getWindow().setGravity(Gravity.CENTER);
        visitorTypeDialog.show();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appController.forceFullyHideKeybord(view);
                visitorTypeDialog.dismiss();
            }
        });
        appController.hideSoftKeyBoard();
    }

    /**
     * Only shows a toast with the position appended; the form is left unchanged.
     */
    @Override
    public void onResultForFragment(int position, Object data) {
        appController.showToastMessages("hi"+position);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Only the visitor-type dialog is closed on stop; the search dialog is left to its own
        // controls.
        if (visitorTypeDialog != null && visitorTypeDialog.isShowing()) {
            visitorTypeDialog.dismiss();
        }
    }
    /**
     * Shows the model's search results full screen; a picked row fills the visit-to field and the
     * owner details and records the resident's fmaId.
     */
    private void showSearchResultDialog() {
        View view = LayoutInflater.from( getContext()).inflate( R.layout.dialog_search_contact_code,null);
        recyclerTransactionList = view.findViewById(R.id.recyclerTransactionList);
        mLayoutManager = new LinearLayoutManager( getActivity());
        adapterSearchContactList = new AdapterSearchContactList( addVisitorModel.getSearchVisitorDetailRespPojo().getData(), new IRecyclerClickListner() {
            @Override
            public void onItemClick(Object data, int postion) {
                if (mEnterCodeDialog != null && mEnterCodeDialog.isShowing()) {
                    mEnterCodeDialog.dismiss();
                }
                // isValueSet is set and visitorToStr assigned before setText, because setText
                // fires the text watcher, which would otherwise clear visitorToStr and, for a
                // name, start a fresh search.
                isValueSet=true;
                visitorToStr=addVisitorModel.getSearchVisitorDetailRespPojo().getData().get(postion).getFmaId();
                etVisitingTo.setText(""+addVisitorModel.getSearchVisitorDetailRespPojo().getData().get(postion).getName());
                // The owner detail rows become visible only after a resident is picked.
                llOwnerDetail1.setVisibility(View.VISIBLE);
                llOwnerDetail2.setVisibility(View.VISIBLE);
                tvFlatNumber.setText(addVisitorModel.getSearchVisitorDetailRespPojo().getData().get(postion).getFaltNumber());
                tvFlatBlock.setText(addVisitorModel.getSearchVisitorDetailRespPojo().getData().get(postion).getWing());
                tvContactNumber.setText(addVisitorModel.getSearchVisitorDetailRespPojo().getData().get(postion).getMobileNo());
            }
            @Override
            public void onItemSubButtonClick(Object data, int id, int postion) {
                if(mEnterCodeDialog !=null && mEnterCodeDialog.isShowing())
                {
                    mEnterCodeDialog.dismiss();
                }
            }
        });
        recyclerTransactionList.setItemAnimator(new DefaultItemAnimator());
        recyclerTransactionList.setAdapter( adapterSearchContactList);
        recyclerTransactionList.setLayoutManager( mLayoutManager);
        DividerItemDecoration itemDecorator = new DividerItemDecoration( getActivity(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable( getActivity(), R.drawable.recycle_divider_manage_beneficiary_imps));
        recyclerTransactionList.addItemDecoration(itemDecorator);
        TextView tvBackArrow = view.findViewById(R.id.tvBackArrow);
        tvBackArrow.setText("Search Contact");
        tvBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mEnterCodeDialog !=null && mEnterCodeDialog.isShowing())
                {
                    mEnterCodeDialog.dismiss();
                }
            }
        });
        // A new dialog is built on each search reply; the back key closes it, but a touch outside
        // does not.
        mEnterCodeDialog = new Dialog( getContext());
        mEnterCodeDialog.setContentView(view);
        mEnterCodeDialog.setCancelable(true);
        mEnterCodeDialog.setCanceledOnTouchOutside(false);
        mEnterCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable
                (Color.TRANSPARENT));
        // Transparent background and match-parent size make the dialog's own layout fill the
        // screen.
        mEnterCodeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mEnterCodeDialog.getWindow().setGravity(Gravity.CENTER);
        mEnterCodeDialog.show();
    }

    /**
     * Returns true so the back key counts as handled once the activity is finishing.
     */
    @Override
    public boolean onBackKeyPressed() {
        getActivity().finish();
        return true;
    }

    /**
     * Runs the add-visitor upload: onPreExecute shows a blocking progress dialog on the UI thread,
     * doInBackground builds and sends the multipart body, and onPostExecute closes the dialog and
     * routes the reply.
     */
    private class MyAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * Message of any exception thrown during the upload; it is shown when the result is null.
         */
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            String responsePojoDataString = null;
            try {
                String url = HTTPConstant.ADD_VISITOR_URL;
                String charset = "UTF-8";
                MultipartUtility multipart = new MultipartUtility(url, charset);
                // The photo part is added only after a successful capture, so a visitor can be
                // saved without one.
                if (pictureFilePath != null && imgFile != null) {
                    multipart.addFilePart("visitorImage", imgFile);
                }
                multipart.addFormField("visitorName", etVisitorName.getText().toString());
                multipart.addFormField("visitorType", visitorTypeguest);
                multipart.addFormField("visitorContactno", etVisitorContactNumber.getText().toString());
                multipart.addFormField("fmaId", visitorToStr);
                // Any exception before or during finish leaves responsePojoDataString null, which
                // onPostExecute treats as a failed upload.
                responsePojoDataString = multipart.finish();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }
            return responsePojoDataString;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result != null) {
                try {
                    Gson gson = new Gson();
                    ScanQrMainRespPojo scanQrMainRespPojo = gson.fromJson(result, ScanQrMainRespPojo.class);
                    // Only response code "0" with non-null data moves on, handing the response to
                    // stackController. Any other code shows the server's errors.
                    if (scanQrMainRespPojo.getResponseCode().equalsIgnoreCase("0")) {
                        // Code "0" with null data only closes the progress dialog and shows
                        // nothing.
                        if(scanQrMainRespPojo.getData() !=null){
                            stackController.setStackData(scanQrMainRespPojo);
                            stackController.setComeBackScreen(AppEvents.EVENT_VISITOR_DETAILS_SCREEN);
                            stackController.setEventId(AppEvents.EVENT_VISITOR_DETAILS_SCREEN);
                            stackController.setAddToStack(true);
                            appController.handleEvent(stackController);
                        }
                    } else {
                        // Non-zero codes pass the raw JSON and the code to processOnServerData.
                        processOnServerData(new JSONObject(result), scanQrMainRespPojo.getResponseCode());
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing response code (getResponseCode returning null)
                    // lands here and shows the internal server message.
                    DebugUtils.printExceptionLog("Server Exception", e);
                    appController.showMessagesDialog(getString(R.string.internal_server));
                }
            } else {
                // The upload failed: the error it gave is shown
                appController.showMessagesDialog(resp);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), "",
                    "Please Wait..");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }
    /**
     * Re-encodes the photo as JPEG at quality 30, writes it over the original file and returns
     * that same File. The whole bitmap is decoded at full size first. If decoding fails,
     * decodeFile returns null and the resulting exception is caught, so the original file is
     * returned unchanged.
     */
    private File compressfile(String imagepath) {

        File file = new File(imagepath);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(file);

            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return file;

    }
}
