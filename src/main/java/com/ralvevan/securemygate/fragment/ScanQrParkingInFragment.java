/*
 * Runs a visitor check by one of two paths, both ending in the same hand-off to the visitor
 * details screen. In the first, a ZXing camera view placed in qr_scan_layout decodes a QR code,
 * Gson parses its text into a ScanQrRespPojo, and handleResult wraps that in a ScanQrMainRespPojo
 * and passes it to stackController and appController. In the second, the user types a PIN into a
 * dialog, which addVisitorModel verifies, and updateView(int) forwards the model's response the
 * same way. mScannerView is the shared camera state: it is nulled after a hand-off or when the
 * view is destroyed, and destroyAndReInitScanner builds a fresh one after bad scans and after
 * server callbacks.
 */
package com.ralvevan.securemygate.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.Result;
import com.ralvevan.securemygate.R;
import com.ralvevan.securemygate.RequestPojo.VerifyVisitorByCodeRequestPojo;
import com.ralvevan.securemygate.ResponsePojo.ScanQrMainRespPojo;
import com.ralvevan.securemygate.ResponsePojo.ScanQrRespPojo;
import com.ralvevan.securemygate.maincomponent.framework.BaseFragment;
import com.ralvevan.securemygate.model.AddVisitorModel;
import com.ralvevan.securemygate.utilites.AppEvents;
import com.ralvevan.securemygate.utilites.DebugUtils;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONObject;

public class ScanQrParkingInFragment extends BaseFragment implements View.OnClickListener, ZXingScannerView.ResultHandler,
        View.OnFocusChangeListener, View.OnKeyListener {
    private Button btnEnterCode;
    private TextView tvBackArrow;
    private LinearLayout qr_scan_layout;
    private ZXingScannerView mScannerView;
    private AddVisitorModel addVisitorModel;
    /**
     * Last PIN read from the hidden field on confirm and sent as the request's qrcode.
     */
    private String boomBarierCode = null;
    private Dialog mVehiclesDialog;
    private Dialog mEnterCodeDialog;
    private EditText etPasswordEditText1;
    private EditText etPasswordEditText2;
    private EditText etPasswordEditText3;
    private EditText etPasswordEditText4;
    private EditText etPasswordHiddenEditText;
    private TextView tvPasswordShowText;
    private ScanQrRespPojo scanQrRespPojo;
    /**
     * Snapshot of the six-character field taken before each edit, used to roll back a keystroke
     * typed past the end.
     */
    private String text;
    /**
     * Set in beforeTextChanged when an edit removes more characters than it adds, so onTextChanged
     * knows to pad instead of overtype; cleared after every onTextChanged.
     */
    private boolean delete = false;
    private boolean isShowPassword = false;


    /**
     * Makes the field focusable by touch as well as by keyboard before requesting focus; a null
     * field is ignored.
     */
    public static void setFocus(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addVisitorModel = new AddVisitorModel();
        // The fragment is registered as the model's view, and updateView(int) later reads the
        // verification result back through getScanQrMainRespPojo.
        addVisitorModel.registerView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_qr_parking_in, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appController.showHideToolBar(View.VISIBLE);
        appController.setToolBarTitle("Scan & Verify");
        initilizeView(view);
        setClickListener();

    }

    private void initilizeView(View view) {

        btnEnterCode = (Button) view.findViewById(R.id.btnEnterCode);
        tvBackArrow = (TextView) view.findViewById(R.id.tvBackArrow);
        // The toolbar-style back arrow doubles as the title, and tapping it finishes the host
        // activity through onClick.
        tvBackArrow.setText("Scan & Verify");
        tvBackArrow.setOnClickListener(this);
        qr_scan_layout = (LinearLayout) view.findViewById(R.id.qr_scan_layout);
        mScannerView = new ZXingScannerView(getContext());
        mScannerView.setResultHandler(this);
        // The camera is started before the view is attached here, whereas destroyAndReInitScanner
        // attaches the view first and then starts the camera.
        mScannerView.startCamera();
        qr_scan_layout.addView(mScannerView);
    }

    private void setClickListener() {
        btnEnterCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btnEnterCode==v.getId()){
            showEnterCodeDialog();
        }else if (R.id.ivCross==v.getId()){

        }else if (R.id.tvBackArrow==v.getId()){
            getActivity().finish();

        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the PIN dialog when the fragment stops, so it is not left showing over a
        // stopped screen.
        if (mEnterCodeDialog != null && mEnterCodeDialog.isShowing()) {
            mEnterCodeDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the camera with the view; onViewCreated builds a new scanner the next time a
        // view is made.
        if (mScannerView != null) {
            mScannerView.stopCameraPreview();
            mScannerView.stopCamera();
        }
        mScannerView = null;
    }

    @Override
    public void handleResult(Result result) {
        System.out.println("Server Scan entry data  ------  " + result.getText());
        if (result != null) {
            try {
                // Malformed JSON makes Gson throw, which lands in the catch below: a toast is
                // shown and the scanner is rebuilt so scanning can resume.
                scanQrRespPojo = new Gson().fromJson(result.getText(), ScanQrRespPojo.class);
                if (scanQrRespPojo != null) {
                    ScanQrMainRespPojo scanQrMainRespPojo = new ScanQrMainRespPojo();
                    scanQrMainRespPojo.setData(scanQrRespPojo);

                    // The stack data, return screen and event id all point at the visitor details
                    // QR screen, and addToStack keeps this screen underneath so it can be returned
                    // to.
                    stackController.setStackData(scanQrMainRespPojo);
                    stackController.setComeBackScreen(AppEvents.EVENT_VISITOR_DETAILS_QR_SCREEN);
                    stackController.setEventId(AppEvents.EVENT_VISITOR_DETAILS_QR_SCREEN);
                    stackController.setAddToStack(true);
                    appController.handleEvent(stackController);
                }
                // The camera is stopped whether or not the parse produced an object, and it is not
                // restarted here.
                mScannerView.destroyDrawingCache();
                mScannerView.stopCameraPreview();
                mScannerView.stopCamera();
                // After hand-off the camera is released and the view reference dropped.
                // destroyAndReInitScanner later skips the stop step and just adds a new view.
                mScannerView = null;
            } catch (Exception e) {
                // The toast is in its own try so that the scanner is still rebuilt if getString or
                // the toast itself throws.
                try {
                    e.printStackTrace();
                    appController.showToastMessages(getString(R.string.please_select_a_valid_qr));
                    destroyAndReInitScanner();
                } catch (Exception e1) {
                    destroyAndReInitScanner();
                    e1.printStackTrace();
                }
            }
        } else {
            try {
                appController.showToastMessages(getString(R.string.please_select_a_valid_qr));
                destroyAndReInitScanner();
            } catch (Exception e) {
                destroyAndReInitScanner();
                e.printStackTrace();
            }
        }
    }

    /**
     * Any existing scanner is stopped first, and removeAllViews then drops its view from the
     * layout before a fresh scanner is attached and started. This needs qr_scan_layout, so it can
     * only run after initilizeView.
     */
    private void destroyAndReInitScanner() {

        if (mScannerView != null) {
            mScannerView.destroyDrawingCache();
            mScannerView.stopCamera();
            mScannerView = null;
        }

        qr_scan_layout.removeAllViews();
        mScannerView = new ZXingScannerView(getContext());
        mScannerView.setResultHandler(this);
        qr_scan_layout.addView(mScannerView);
        mScannerView.startCamera();
    }
    @Override
    public void updateView() {
        super.updateView();
    }

    @Override
    public void updateView(int requestID) {
        super.updateView(requestID);
        try {
            // requestID is not checked, so any update from the model with non-null data triggers
            // the same hand-off as a scan. A null response object throws here and is only logged.
            if (addVisitorModel.getScanQrMainRespPojo().getData()!=null){

                stackController.setStackData(addVisitorModel.getScanQrMainRespPojo());
                stackController.setComeBackScreen(AppEvents.EVENT_VISITOR_DETAILS_QR_SCREEN);
                stackController.setEventId(AppEvents.EVENT_VISITOR_DETAILS_QR_SCREEN);
                stackController.setAddToStack(true);
                appController.handleEvent(stackController);
            }
        } catch (Exception e) {
            DebugUtils.printExceptionLog("Server Exception " + e.getMessage(), e);
        }
    }

    private void showEnterCodeDialog() {
        // Each call inflates a new dialog view and rebinds the PIN fields through init, replacing
        // the fields left over from any earlier dialog.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_enter_parking_code, null);
        init(view);

        Button button=(Button)view.findViewById(R.id.btnResend);

        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        TextView tvBackArrow = (TextView) view.findViewById(R.id.tvBackArrow);
        tvBackArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (mEnterCodeDialog != null && mEnterCodeDialog.isShowing()) {

                    mEnterCodeDialog.dismiss();
                }

            }
        });

        final EditText editText=(EditText)view.findViewById(R.id.editText);
         text=editText.getText().toString();
        // Keeps this field at a fixed six characters with '_' as filler, overtyping instead of
        // inserting. Typing '3' at cursor 2 of "12____" gives "123____"; the char at cursor 3 is
        // removed, leaving "123___". Backspace at cursor 3 of "123___" gives "12___"; '_' is
        // inserted at cursor 2, making "12____". Each setText re-enters this watcher, but the new
        // text has length six, so that nested pass only clears delete.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text=editText.getText().toString();
                if (count>after){
                    delete=true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                StringBuilder sb=new StringBuilder(s.toString());
                int replacePosition=editText.getSelectionEnd();
                if (s.length()!=6){
                    if (!delete) {
                        if (replacePosition<s.length()){
                            sb.deleteCharAt(replacePosition);
                        }
                    }else {
                        sb.insert(replacePosition, '_');
                    }
                    // Typing at the very end makes the cursor equal the length, with nothing to
                    // overwrite. The snapshot is restored instead, and the cursor is placed one
                    // step back.
                    if (replacePosition<s.length()||(delete)) {
                        editText.setText(sb.toString());
                        editText.setSelection(replacePosition);
                    }else {
                        editText.setText(text);
                        editText.setSelection(replacePosition-1);
                    }
                }
                delete=false;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEnterCodeDialog = new Dialog(getContext());
        mEnterCodeDialog.setContentView(view);
        // Back closes the dialog, but a touch outside it does not, and the dialog fills the screen
        // over a transparent background.
        mEnterCodeDialog.setCancelable(true);
        mEnterCodeDialog.setCanceledOnTouchOutside(false);
        mEnterCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mEnterCodeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEnterCodeDialog.getWindow().setGravity(Gravity.CENTER);
        mEnterCodeDialog.show();

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before validation, so an empty PIN shows the toast with the
                // dialog already gone. The code comes from the hidden PIN field, not from the
                // six-character field above.
                mEnterCodeDialog.dismiss();
                boomBarierCode = etPasswordHiddenEditText.getText().toString();
                if (!boomBarierCode.isEmpty()) {
                    VerifyVisitorByCodeRequestPojo verifyVisitorByCodeRequestPojo = new VerifyVisitorByCodeRequestPojo();
                    verifyVisitorByCodeRequestPojo.setQrcode(boomBarierCode);
                    addVisitorModel.verifyVisitorByCode(verifyVisitorByCodeRequestPojo);
                } else {
                    appController.showToastMessages(getString(R.string.plz_enter_code));
                }
            }
        });
    }

    /**
     * Must run before the listener setup calls below, since they use the fields it assigns. The
     * show-password toggle starts hidden, and all five fields accept digits only.
     */
    private void init(View view) {
        etPasswordEditText1 = (EditText) view.findViewById(R.id.etPassword1);
        etPasswordEditText2 = (EditText) view.findViewById(R.id.etPassword2);
        etPasswordEditText3 = (EditText) view.findViewById(R.id.etPassword3);
        etPasswordEditText4 = (EditText) view.findViewById(R.id.etPassword4);
        etPasswordHiddenEditText = (EditText) view.findViewById(R.id.etPassword_hidden_edittext);
        tvPasswordShowText = (TextView) view.findViewById(R.id.showPassword);
        tvPasswordShowText.setVisibility(View.GONE);

        etPasswordEditText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPasswordEditText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPasswordEditText3.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPasswordEditText4.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPasswordHiddenEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        setEditTextListeners();
        setAddOnListener();
        setKeyListener();
    }

    /**
     * When any of the four visible boxes gains focus, focus moves to the hidden field, so every
     * keystroke is typed there; losing focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (R.id.etPassword1 == v.getId()) {

            setFocusOnEditText(hasFocus);

        } else if (R.id.etPassword2 == v.getId()) {

            setFocusOnEditText(hasFocus);
        } else if (R.id.etPassword3 == v.getId()) {

            setFocusOnEditText(hasFocus);
        } else if (R.id.etPassword4 == v.getId()) {

            setFocusOnEditText(hasFocus);
        }
    }

    private void setFocusOnEditText(boolean hasFocus) {
        if (hasFocus) {
            setFocus(etPasswordHiddenEditText);
            showSoftKeyboard(etPasswordHiddenEditText);
        }
    }

    private void setDefaultPinBackground(EditText editText) {

    }

    private void setFocusedPinBackground(EditText editText) {

    }

    private void setAddOnListener() {
        // Mirrors the hidden field into the four boxes by its length: the newest digit goes into
        // the box at that index, and the boxes after it are cleared. For example, "73" puts '3' in
        // box 2 and clears boxes 3 and 4. Length 0 clears only box 1. At length 4 the keyboard is
        // hidden, and longer text changes no box.
        etPasswordHiddenEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    etPasswordEditText1.setText("");
                } else if (s.length() == 1) {
                    etPasswordEditText1.setText("" + s.charAt(0));
                    etPasswordEditText2.setText("");
                    etPasswordEditText3.setText("");
                    etPasswordEditText4.setText("");
                } else if (s.length() == 2) {
                    etPasswordEditText2.setText("" + s.charAt(1));
                    etPasswordEditText3.setText("");
                    etPasswordEditText4.setText("");
                } else if (s.length() == 3) {
                    etPasswordEditText3.setText("" + s.charAt(2));
                    etPasswordEditText4.setText("");
                } else if (s.length() == 4) {
                    etPasswordEditText4.setText("" + s.charAt(3));
                    hideSoftKeyboard(etPasswordEditText4);
                }
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves key events on the four boxes to their default handling.
        return false;

    }

    private void setKeyListener() {

        etPasswordHiddenEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles backspace itself: the box matching the current length is cleared, the
                // last character is cut, and the cursor is moved to the end. Returning true
                // consumes the key, so the default delete does not remove a second digit. For
                // example, "735" clears box 3 and becomes "73", after which the text watcher
                // rewrites box 2 and clears boxes 3 and 4.
                if ((event.getAction() == event.ACTION_DOWN)
                        && (keyCode == event.KEYCODE_DEL)) {

                    if (etPasswordHiddenEditText.getText().length() == 4) {

                        etPasswordEditText4.setText("");

                    } else if (etPasswordHiddenEditText.getText().length() == 3) {

                        etPasswordEditText3.setText("");

                    } else if (etPasswordHiddenEditText.getText().length() == 2) {

                        etPasswordEditText2.setText("");

                    } else if (etPasswordHiddenEditText.getText().length() == 1) {

                        etPasswordEditText1.setText("");

                    }

                    if (etPasswordHiddenEditText.length() > 0)
                        etPasswordHiddenEditText.setText(etPasswordHiddenEditText.getText().subSequence(0, etPasswordHiddenEditText.length() - 1));
                    etPasswordHiddenEditText.setSelection(etPasswordHiddenEditText.getText().length());


                    return true;
                }
                return false;
            }
        });
    }

    private void setEditTextListeners() {

        etPasswordEditText1.setOnFocusChangeListener(this);
        etPasswordEditText2.setOnFocusChangeListener(this);
        etPasswordEditText3.setOnFocusChangeListener(this);
        etPasswordEditText4.setOnFocusChangeListener(this);

        etPasswordEditText1.setOnKeyListener(this);
        etPasswordEditText2.setOnKeyListener(this);
        etPasswordEditText3.setOnKeyListener(this);
        etPasswordEditText4.setOnKeyListener(this);

        tvPasswordShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches all four boxes together between plain digits and masked dots, with
                // isShowPassword tracking the current mode.
                if (!isShowPassword) {

                    isShowPassword = true;

                    etPasswordEditText1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPasswordEditText2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPasswordEditText3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPasswordEditText4.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {

                    isShowPassword = false;

                    etPasswordEditText1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPasswordEditText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPasswordEditText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPasswordEditText4.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });
    }

    @SuppressLint("NewApi")
    public void setViewBackground(View v, Drawable drawable) {
        if (v != null && drawable != null) {
            // setBackground exists from API 16 onward, and older versions fall back to
            // setBackgroundDrawable; a null view or drawable is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(drawable);
            } else {
                v.setBackgroundDrawable(drawable);
            }
        }
    }

    public void showSoftKeyboard(EditText editText) {
        if (editText != null) {
            // Uses the context inherited from the base fragment to get the input method service.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    public void hideSoftKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
    @Override
    public void processOnServerData(JSONObject obj, String requestType) {
        super.processOnServerData(obj, requestType);
        // After the base class has handled the response, the scanner is rebuilt so the camera is
        // live again when the user returns to this screen.
        destroyAndReInitScanner();
    }

    @Override
    public void processOnServerData(int requestID, JSONObject obj, String requestType) {
        super.processOnServerData(requestID, obj, requestType);
        destroyAndReInitScanner();
    }

    @Override
    public boolean onBackKeyPressed() {
        // Back closes the whole host activity rather than popping the fragment, and returning true
        // marks the key as handled.
        getActivity().finish();
        return true;
    }
}
