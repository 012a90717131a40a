package com.vellemex.ecgapplication.event;

import android.content.Context;

/**
 * Analytics facade: the string constants are the event ids passed to event(), and the callbacks
 * mirror the page and session lifecycle.
 */
public interface IKEvent {

    //事件标识 String

    /** Activity sign out */
    public static final String EXIT = "exit";

    /** 1、registration*/
    public static final  String REGISTER="register";
    /** 2、forget the PW*/
    public static final  String FORGETPASSWORD="ForgetPassWord";
    /** 3、The basic information*/
    public static final  String CHANGEBASEINFORMATION="changeBaseInformation";
    /** 4、The Avatar*/
    public static final  String CHANGEICON="changeIcon";
    /** 5、View information*/
    public static final  String VIEWINFORMATION="ViewInformation";
    /** 6、  login  */
    public static final  String LOGIN="login";
    /** 7、ViewPatient */
    public static final  String VIEWPATIENT="ViewPatient";
    /** 8、GetVerificationCode */
    public static final  String GETVERIFICATIONCODE="GetVerificationCode";
    /** 9、AddHealthRecord */
    public static final  String ADDHEALTHRECORD="addHealthRecord";
    /** 10、ScrollPressTrend */
    public static final  String SCROLLPRESSTREND="ScrollPressTrend";
    /** 11、ScrollECGTrend */
    public static final  String SCROLLECGTREND="ScrollECGTrend";
    /** 12、ClickShareBtn */
    public static final  String CLICKSHAREBTN="ClickShareBtn";
    /** 13、ChangeDetector */
    public static final  String CHANGEDETECTOR="ChangeDetector";
    /** 14、ChangeTestTime40s */
    public static final  String CHANGETESTTIME40S="ChangeTestTime40s";
    /** 15、ChangeTestTime60s */
    public static final  String CHANGETESTTIME60S="ChangeTestTime60s";
    /** 16、ChangeTestTime120s */
    public static final  String CHANGETESTTIME120S="ChangeTestTime120s";
    /** 17、ChangeTestTime180s */
    public static final  String CHANGETESTTIME180S="ChangeTestTime180s";
    /** 18、ChangeTestTime240s */
    public static final  String CHANGETESTTIME240S="ChangeTestTime240s";
    /** 19、CloseTestVoice */
    public static final  String CLOSETESTVOICE="CloseTestVoice";
    /** 20、detectError */
    public static final  String DETECTERROR="DetectError";
    /** 21、Detectonce */
    public static final  String DETECTONCE="DetectOnce";
    /** 22、ECG Report */
    public static final  String ECG_REPORT="ECG_Report";
    /** 23、view the test results*/
    public static final  String VIEWTESTRESULTS="ViewTestResults";
    /** 24、viewhistroy*/
    public static final  String VIEWHISTROY="ViewHistroy";
    /** 25、Viewtrends*/
    public static final  String VIEWTRENDS="Viewtrends";
    /** 26、ClickBradycardiaHelp*/
    public static final  String CLICKBRADYCARDIAHELP="ClickBradycardiaHelp";
    /** 27、ClickTachycardiaHelp*/
    public static final  String CLICKTACHYCARDIAHELP="ClickTachycardiaHelp";
    /** 28、ClickAtrialFibrillationHelp*/
    public static final  String CLICKATRIALFIBRILLATIONHELP="ClickAtrialFibrillationHelp";
    /** 29、ClickPrematureBeatHelp*/
    public static final  String CLICKPREMATUREBEATHELP="ClickPrematureBeatHelp";
    /** 30、ClickArrhythmiaHelp*/
    public static final  String CLICKARRHYTHMIAHELP="ClickArrhythmiaHelp";
    /** 31、ClickHeartRateHelp*/
    public static final  String CLICKHEARTRATEHELP="ClickHeartRateHelp";
    /** 32、ClickBreathRateHelp*/
    public static final  String CLICKBREATHRATEHELP="ClickBreathRateHelp";
    /** 33、ClickPressHelp*/
    public static final  String CLICKPRESSHELP="ClickPressHelp";


    /**
     * Called once to set up tracking before the other callbacks are used.
     */
    void registerAll();
    /**
     * This method is invoked when the Activity pause or the Fragment hide.
     *
     * @param context
     */
    void onPause(Context context);

    /**
     * This method is invoked when the Activity or the Fragment show on top.
     *
     * @param context
     */
    void onResume(Context context);

    /**
     * The event binary
     *
     * @param eventId
     */
    void event(String eventId);

    /**
     * Marks the start of a named page view; it should be paired with onPageEnd using the same
     * name.
     */
    void onPageStart(String s);

    /**
     * Closes the page view opened by onPageStart with the same name.
     */
    void onPageEnd(String s);

    /**
     * Lets the implementation save or flush its data before the process is killed.
     */
    public void onKillProcess(Context context);

    /**
     * @param id A string represents the user's unique identity
     */
    public void onProfileSignIn(String id);

    /**
     * User's login identity for the call after the log out
     */
    public void onProfileSignOff();
}
