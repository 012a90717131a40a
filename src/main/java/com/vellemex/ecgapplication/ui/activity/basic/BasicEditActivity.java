/*
 * Screen that edits a single profile field passed in by intent and returns the edited text.
 * initData reads the starting text from BasicEditIn and the field key from BasicEditKey, then sets
 * the title, input type and maximum length for that key. Tapping the toolbar's right-hand item
 * validates the text for the key. If it passes, the screen returns it with RESULT_OK under
 * BasicEditOut, together with the key. Static helpers check 15- and 18-digit identity numbers by
 * layout, birth date and check character, and build input filters.
 */
package com.vellemex.ecgapplication.ui.activity.basic;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.vellemex.ecgapplication.R;
import com.vellemex.ecgapplication.ui.activity.base.BaseCompatActivity;
import com.vellemex.ecgapplication.utils.RegexUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基本信息编辑
 */

public class BasicEditActivity extends BaseCompatActivity {

    @BindView(R.id.edContent)
    EditText editText;

    /**
     * Field key from the intent. It selects the title, input rules and validation, and must not be
     * null because it is switched on.
     */
    private String key = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        setTooBarLeftImage(R.mipmap.arrow_back_white);
        setToolBarTitle(R.string.string_basic_eidt, R.color.white);
        setToolBarColor(R.color.color_main);
        setTooBarRightText(R.string.string_save, mContext.getResources().getColor(R.color.white));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field gains focus, the cursor moves to the end of any existing text.
                if (hasFocus && v.equals(editText)) {
                    String value = editText.getText().toString();
                    if (TextUtils.isEmpty(value)) return;
                    if (value != null && value.length() > 0)
                        editText.setSelection(value.length());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        String mContent = getIntent().getStringExtra("BasicEditIn");
        key = getIntent().getStringExtra("BasicEditKey");
        initTitle();
        editText.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
        // The defaults are length 3 and decimal numbers, and each case overrides them. TEL sets
        // length 11 and falls through to the integer-only type used by height and weight, which
        // keep length 3. username adds its watcher and falls through to default, which gives
        // length 20 and text input. HDL, TC, TG, BS and UA keep the decimal type and get length 6.
        int length = 3;
        int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        switch (key) {
            case "TEL":
                length = 11;
            case "height":
            case "weight":
                inputType = InputType.TYPE_CLASS_NUMBER;
                break;
            case "ID":
                length = 18;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case "username":
                //昵称过滤引号和斜杠
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each text change installs the quote-and-slash filter. setFilters
                        // replaces the whole array, so from then on that filter stands in place of
                        // the length filter set below.
                        setEditTextInhibitInputSpeChat(editText);
                    }
                });
            default:
                length = 20;
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case "HDL":
            case "TC":
            case "TG":
            case "BS":
            case "UA":
                length = 6;
                break;
        }
        editText.setInputType(inputType);
        // setFilters replaces any earlier filters, leaving only this length limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        editText.setFilters(filters);
        editText.requestFocus();
    }

    private void initTitle() {
        // Unknown keys fall back to the nickname title.
        int title = R.string.string_basic_nikename;
        switch (key) {
            case "username":
                title = R.string.string_basic_nikename;
                break;
            case "height":
                title = R.string.string_basic_height;
                break;
            case "weight":
                title = R.string.string_basic_weight;
                break;
            case "HDL":
                title = R.string.string_basic_hdl;
                break;
            case "TC":
                title = R.string.string_basic_tc;
                break;
            case "TG":
                title = R.string.string_basic_triglyceride;
                break;
            case "BS":
                title = R.string.string_basic_blood_sugar;
                break;
            case "UA":
                title = R.string.string_basic_uric_acid;
                break;
            case "ID":
                title = R.string.string_basic_id;
                break;
            case "TEL":
                title = R.string.string_basic_phone_num;
                break;
        }
        setToolBarTitle(title, R.color.white);
    }

    @Override
    protected void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        String result = editText.getText().toString();
        boolean isEnable = false;
        // An empty entry is always accepted and returned as an empty string, skipping all key
        // checks.
        if (TextUtils.isEmpty(result)) {
            isEnable = true;
        } else {
            switch (key) {
                case "height":
                    // Height and weight must parse to more than 0. Unparsable text reads as 0 and
                    // is rejected.
                    if (praseFloat(result.toString()) <= 0) {
                        showToastMsg(getString(R.string.string_basic_zero_height));
                    } else {
                        isEnable = true;
                    }
                    break;
                case "weight":
                    if (praseFloat(result.toString()) <= 0) {
                        showToastMsg(getString(R.string.string_basic_zero_weight));
                    } else {
                        isEnable = true;
                    }
                    break;
                case "HDL":
                    // HDL must lie within 0 to 3.99 inclusive, so 3.99 is accepted and 4 is
                    // rejected.
                    if (praseFloat(result.toString()) < 0 || praseFloat(result.toString()) > 3.99f) {
                        showToastMsg(getString(R.string.string_basic_please_write_hdl));
                    } else {
                        isEnable = true;
                    }
                    break;
                case "TC":
                    // TC, TG, BS and UA share the range 2 to 10.99 inclusive. For example, 1.9 or
                    // 11 shows the field's tip and keeps the screen open.
                    if (praseFloat(result.toString()) < 2 || praseFloat(result.toString()) > 10.99f) {
                        showToastMsg(getString(R.string.string_basic_please_write_tc));
                    } else {
                        isEnable = true;
                    }
                    break;
                case "TG":
                    if (praseFloat(result.toString()) < 2 || praseFloat(result.toString()) > 10.99f) {
                        showToastMsg(getString(R.string.string_basic_please_write_tg));
                    } else {
                        isEnable = true;
                    }
                    break;
                case "BS":
                    if (praseFloat(result.toString()) < 2 || praseFloat(result.toString()) > 10.99f) {
                        showToastMsg(getString(R.string.string_basic_please_write_bs));
                    } else {
                        isEnable = true;
                    }
                    break;
                case "UA":
                    if (praseFloat(result.toString()) < 2 || praseFloat(result.toString()) > 10.99f) {
                        showToastMsg(getString(R.string.string_basic_please_write_ua));
                    } else {
                        isEnable = true;
                    }
                    break;
                case "ID":
                    if (!validateIDNum(result.toString()))
                        showToastMsg(getString(R.string.string_tips_idno));
                    else isEnable = true;
                    break;
                case "TEL":
                    if (!RegexUtils.isMobileExact(result.toString()))
                        showToastMsg(getString(R.string.string_tips_phone));
                    else isEnable = true;
                    break;
                // Other keys, such as username, accept any text.
                default:
                    isEnable = true;
                    break;
            }
        }
        // A failed check has already shown a toast, so the screen stays open for correction.
        if (!isEnable) return;
        Intent intent = new Intent();
        intent.putExtra("BasicEditOut", result);
        intent.putExtra("BasicEditKey", key);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns 0 for empty text or for text that Float.parseFloat rejects, so the checks above
     * treat such input as zero.
     */
    private float praseFloat(String result) {
        float flo = 0;
        if (!TextUtils.isEmpty(result)) {
            try {
                flo = Float.parseFloat(result);
            } catch (Exception e) {
                flo = 0;
            }
        }
        return flo;
    }

    /**
     * Replaces the field's filters with one that drops an input chunk exactly equal to a single
     * space. A chunk that holds spaces among other characters still passes.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Replaces the field's filters with one that discards any inserted chunk containing a curly or
     * straight single quote or a slash. It drops the whole chunk, not just those characters.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                Pattern pattern = Pattern.compile("[‘’''/]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 身份证格式校验
     */
    public static boolean validateIDNum(String value) {
        // Text shorter than 15 characters fails at once. A 15-character number is first upgraded
        // to 18 characters, and a failed upgrade yields an empty string that the pattern rejects.
        boolean bol = false;
        if (TextUtils.isEmpty(value) || value.length() < 15) return bol;
        if (value.length() == 15) {
            value = update2eighteen(value);
        }
        // The first alternative is the 18-character layout, with a century of 18, 19 or 20 and a
        // final digit or X. The second is a 15-digit layout with a two-digit year. The day field
        // only limits its digits, so real calendar checks are left to isIdentityCode.
        String reg18 = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        if (!value.matches(reg18)) return bol;
        // After the pattern, the number must also pass the birth-date and check-character test.
        if (!isIdentityCode(value)) return bol;
        return true;
    }

    /**
     * 15位转18为身份证
     */
    public static String update2eighteen(String idNo) {
        if (TextUtils.isEmpty(idNo))
            return "";
        // Spaces are removed before the length check, so they are not counted among the 15
        // characters.
        idNo = idNo.trim().replace(" ", "");
        if (idNo.length() != 15) return "";
        if (!isIdentityCode(idNo)) return "";
        // The century 19 is inserted after the first six digits, giving 17 characters. The
        // computed check character is then appended to make 18.
        String newidno = idNo.substring(0, 6) + "19" + idNo.substring(6);
        String checkFlag = getCheckFlag(newidno);
        return newidno + checkFlag;
    }

    /**
     * @Description: 验证身份证号码是否合法
     */
    public static boolean isIdentityCode(String idNo) {
        if (TextUtils.isEmpty(idNo))
            return false;
        idNo = idNo.trim().replace(" ", "");

        if (idNo.length() != 15 && idNo.length() != 18)
            return false;
        // Only 15 digits, or 17 digits followed by a digit or an X in either case, pass this
        // pattern.
        Pattern p = Pattern.compile("(^\\d{15}$)|(^\\d{17}(\\d|X|x)$)");
        Matcher m = p.matcher(idNo);
        if (!m.find())
            return false;
        String birthday;
        if (idNo.length() == 15) {
            // A 15-digit number carries yyMMdd at positions 6 to 11 and is taken to be in the
            // 1900s. An 18-digit number carries yyyyMMdd at positions 6 to 13.
            birthday = "19" + idNo.substring(6, 12);
        } else {
            birthday = idNo.substring(6, 14);
        }
        if (!isValidDate(birthday, "yyyyMMdd"))
            return false;
        if (idNo.length() == 18) {
            String checkFlag = getCheckFlag(idNo.substring(0, 17));
            String strLast = idNo.charAt(17) + "";
            // The last character is compared after upper-casing, so a trailing x matches a
            // computed X.
            if (!strLast.toUpperCase().equals(checkFlag)) return false;
        }
        return true;
    }

    private static String getCheckFlag(String calCode) {
        String checkFlag;
        // Each digit is multiplied by its weight from Wi and the products are summed. The input
        // must hold only digits and be at most 17 long, or parseInt or the Wi lookup throws.
        int[] arr = new int[calCode.length()];
        setWiBuffer();
        int sum = 0, residue = 0;
        for (int i = 0; i < calCode.length(); i++) {
            arr[i] = Integer.parseInt(calCode.charAt(i) + "");
            arr[i] = arr[i] * Wi[i];
            sum += arr[i];
        }
        residue = sum % 11;
        // 12 - residue maps residue 0 to 1, 1 to 0 and 2 to X, and residues 3 to 10 to the digits
        // 9 down to 2. For example, a sum of 104 leaves residue 5 and check character 7.
        switch (12 - residue) {
            case 10:
                checkFlag = "X";
                break;
            case 11:
                checkFlag = "0";
                break;
            case 12:
                checkFlag = "1";
                break;
            default:
                checkFlag = String.valueOf(12 - residue);
        }
        return checkFlag;
    }

    /**
     * Weights for the 17 digit positions, refilled by setWiBuffer on every check-character
     * calculation.
     */
    public static int[] Wi = new int[17];

    private static void setWiBuffer() {
        for (int i = 0; i < Wi.length; i++) {
            // Position i gets 2 to the power 17 - i, modulo 11. Position 0 gets 131072 mod 11 = 7,
            // and position 16 gets 2 mod 11 = 2.
            double pow = (Math.pow(2, Wi.length - i));
            Wi[i] = (int) pow % 11;
        }
    }

    /**
     * @Description: 判断日期是否合法
     */
    public static boolean isValidDate(String sDate, String formatStr) {
        boolean convertSuccess = true;
        // Strict parsing rejects impossible dates, such as a 30th of February, instead of rolling
        // them into the next month.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        try {
            format.setLenient(false);
            format.parse(sDate);

        } catch (ParseException e) {
            convertSuccess = false;
        }
        return convertSuccess;
    }
}
