/*
 * Static helpers used by the app's Android screens. They turn server date strings such as
 * "yyyy-MM-ddTHH:mm:ss" and raw doubles into display text, parse and format Date objects, and
 * build dialogs, toolbars and empty-list views. They also pull readable messages out of Retrofit
 * HttpException error bodies and put together device and version details for a support email. Many
 * helpers read the session through a new SessionManager and read resources through the
 * AppController singleton. The one piece of shared state is the cached dateToday array, which
 * getTodayDateArray fills and getTodayDateArray_toDisplay reads.
 */
package com.belnero.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Predicate;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.MainContract;
import com.belnero.model.HistoricalInterface;
import com.belnero.model.VeicoliMenuItem;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.User;
import com.belnero.util.fcm.NotificationVeicoli;
import com.belnero.view.logged.user.PlanExpiredActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class MyUtil {


    /**
     * Cached [day, month, year] strings, zero-padded to two digits for day and month.
     * getTodayDateArray fills it when the class loads and again on every later call, so
     * getTodayDateArray_toDisplay shows the date of the most recent fill, not the date at the
     * moment it is called.
     */
    private static String[] dateToday=getTodayDateArray();

    // permette di controllare se il dispositivo in uso è in grado di visualizzare un pdf
    public static boolean canDisplayPdf(Context context) {
        // Asks the package manager for activities that handle ACTION_VIEW with the
        // "application/pdf" type, using only default-category matches; any match means a viewer
        // can open the file.
        PackageManager packageManager = context.getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        return packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static boolean checkPlayServices(AppCompatActivity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        // When Play Services are missing or outdated, a resolvable error shows the platform's
        // fix-it dialog and the activity stays open. Any other error finishes the activity, and
        // both paths return false so the caller can stop its setup.
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result,
                        9000).show();
            }
            else{
                activity.finish();
            }
            return false;
        }
        return true;
    }

    public static ProgressDialog createAndShowDialog(Activity context, String message){
        // The dialog can't be cancelled by the user, so the caller must keep the returned instance
        // and dismiss it when its work ends.
        ProgressDialog progressDialog=new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    //Crea un dialog che chiede la conferma dell'eliminazione di un elemento.
    public static AlertDialog.Builder createDeleteDialog(Activity context){
        // Only the title, message and non-cancelable flag are set here. The caller must add at
        // least one button before showing it, or the dialog has no way to close.
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_historical_delete_title))
                .setMessage(context.getString(R.string.dialog_historical_delete_description))
                .setCancelable(false);

    }

    public static void createNoMediaFile(String directoryPath){
        try {
            // Collapses doubled slashes from path concatenation and creates an empty ".nomedia"
            // file in that directory. If the file already exists, createNewFile just returns
            // false. If the directory is missing, the IOException is printed and swallowed.
            File noMedia = new File(directoryPath.replaceAll("//","/"), ".nomedia");
            noMedia.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static float dpFromPx(Context context,float px) {
        // Divides by the screen density, so on a screen with density 2.0, 30 px becomes 15 dp.
        // pxFromDp does the inverse.
        return px /context.getResources().getDisplayMetrics().density;
    }

    public static String formattaData(String data) {
        // Takes the part before "T", splits it on "-" and reverses the three fields, turning
        // "yyyy-MM-ddT..." into "dd/MM/yyyy". Input without a "T" still works when it has three
        // dash fields. Fewer fields throws ArrayIndexOutOfBoundsException to the caller.
        String formattata = data.split("T")[0]
                .split("-")[2] + "/"
                + data.split("T")[0]
                .split("-")[1] + "/"
                + data.split("T")[0]
                .split("-")[0];

        return formattata;
    }

    public static String formattaDataOra(String data) {
        String formattata;

        try {
            // Dash-separated input is treated as yyyy-MM-dd and reversed. Any other input is split
            // on "/" and its first and third fields are swapped. In both cases the text after "T"
            // gives "HH:mm", and the result is "dd/MM/yyyy, HH:mm".
            if (data.contains("-")) {
                formattata = data.split("T")[0]
                        .split("-")[2] + "/"
                        + data.split("T")[0]
                        .split("-")[1] + "/"
                        + data.split("T")[0]
                        .split("-")[0] +
                        ", " +
                        data.split("T")[1]
                                .split(":")[0] + ":"
                        + data.split("T")[1]
                        .split(":")[1];
            } else {
                formattata = data.split("T")[0]
                        .split("/")[2] + "/"
                        + data.split("T")[0]
                        .split("/")[1] + "/"
                        + data.split("T")[0]
                        .split("/")[0] +
                        ", " +
                        data.split("T")[1]
                                .split(":")[0] + ":"
                        + data.split("T")[1]
                        .split(":")[1];
            }
        }catch (Exception e){
            // Any parsing failure, including a missing "T", too few fields or a null argument,
            // returns the input unchanged instead of throwing.
            formattata = data;
        }

        return formattata;
    }

    public static String formattaDataSemplice(String data) {
        // Like formattaData but for a bare "yyyy-MM-dd" with no time part. A time suffix would
        // stay attached to the day field.
        String formattata = data.split("-")[2] + "/"
                + data.split("-")[1] + "/"
                + data.split("-")[0];
        return formattata;
    }

    public static String formattaData_storico_fuel(String data) {

        //    mm
        String formattata;

        // Expects "MM-yyyy". The month number picks the entry at index MM-1 of the month_toDisplay
        // array, and the year is appended after a space. A non-numeric month throws
        // NumberFormatException, and a month outside the array throws
        // ArrayIndexOutOfBoundsException; neither is caught.
        int primo=Integer.valueOf( data.split("-")[0]);

        formattata= AppController.getInstance().getApplicationContext().getResources().getStringArray(R.array.month_toDisplay)[primo-1].concat(" ").concat(  data.split("-")[1]);

        return formattata;
    }

    public static String formattaNumero(double number){
        // Relies on String.valueOf(double): 12.0 gives "12.0". The ".0" sits two characters from
        // the end, so it is cut to "12". For 12.05, ".0" is found at a different offset and the
        // text stays "12.05". Both 0.0 and the text "0" become "0".
        String numero_formattact=String.valueOf(number);

        //no 0.00  -  no  0.0  -  no  0.
        if(!numero_formattact.equalsIgnoreCase("0.0") &&
                !numero_formattact.equalsIgnoreCase("0")) {
            //è  n.0  -> rimuovo lo zero
            if (((numero_formattact.length() - numero_formattact.indexOf(".0")) == 2)) {
                numero_formattact = numero_formattact.substring(0, numero_formattact.indexOf(".0"));
            } else {
                //è n.00 -> rimuovo i due zeri
                if (numero_formattact.contains(".00"))
                    numero_formattact = numero_formattact.substring(0, numero_formattact.length() - 3);
            }
        }else{
            numero_formattact="0";
        }
        return numero_formattact;
    }

    public static String getAPIUrlCredentialsOnlyToken(Context context){
        // Returns only the single access token held by a new SessionManager for this context.
        return new SessionManager(context).getUserSingleAccessToken();
    }

    public static String getAndroidInfo() {
        StringBuilder res = new StringBuilder();

        res.append("android: ")
                .append(android.os.Build.VERSION.RELEASE);
        // Reflects over the public constants of Build.VERSION_CODES to find the name whose value
        // equals the running SDK level. On an SDK 28 device this appends " : P : sdk=28" after the
        // release string.
        final Field[] fields = Build.VERSION_CODES.class.getFields();

        for (Field field : fields) {
            String fieldName = field.getName();

            int fieldValue = -1;

            try {
                // The constants are static, so the object passed to getInt is ignored. If reading
                // any field throws, the whole method returns an empty string rather than partial
                // text.
                fieldValue = field.getInt(new Object());
            } catch (Exception e) {
                return "";
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                res.append(" : ")
                        .append(fieldName)
                        .append(" : ")
                        .append("sdk=")
                        .append(fieldValue);
            }
        }

        return "<" + res.toString() + ">";
    }

    public static String getApplicationVersion(Context context) {

        String version = "";

        try {
            // Produces "<versionCode (versionName)>". If the package lookup fails, the empty
            // string is returned, so callers can still build text with it.
            version = "<"
                    + context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode + " (" + context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName + ")" + ">";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Via Bichooser: Le cartelle
     */

    public static String getBichooserDirectoryPath(){
        // Joins the root of external storage with "/bichooser". Nothing here checks or creates the
        // directory.
        return Environment.getExternalStorageDirectory() + "/bichooser";
    }

    public static String getCost_toDisplay(double cost){
        // Same trimming as formattaNumero, with " €" appended in every branch. For example, 12.0
        // gives "12 €", 3.5 gives "3.5 €" and 0.0 gives "0 €".
        String cost_formattacta=String.valueOf(cost);

        //no 0.00  -  no  0.0  -  no  0.
        if(!cost_formattacta.equalsIgnoreCase("0.0") &&
                !cost_formattacta.equalsIgnoreCase("0")) {
            //è  n.0  -> rimuovo lo zero
            if (((cost_formattacta.length() - cost_formattacta.indexOf(".0")) == 2)) {
                cost_formattacta = cost_formattacta.substring(0, cost_formattacta.indexOf(".0"));
                cost_formattacta = cost_formattacta.concat(" €");
            } else {
                //è n.00 -> rimuovo i due zeri
                if (cost_formattacta.contains(".00"))
                    cost_formattacta = cost_formattacta.substring(0, cost_formattacta.length() - 3);

                cost_formattacta = cost_formattacta.concat(" €");
            }
        }else{
            cost_formattacta="0 €";
        }

        return cost_formattacta;
    }

    public static int getCurrentMonth(){
        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January returns 0. Callers that need human numbering
        // must add 1, as getTodayDateArray does.
        return calendar.get(Calendar.MONTH);

    }

    public static int getCurrentYear(){
        Calendar calendar=Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static String getDate(Date dateIn) {
        String dateString;
        try {
            // A null date makes format throw. That is caught and null is returned instead of a
            // string.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            dateString = dateFormat.format(dateIn);

        } catch (Exception e) {
            e.printStackTrace();
            dateString = null;
        }
        return dateString;
    }

    public static String getDateAndTime_toDisplay(String dateTime){

        // Null or empty input gives an empty string. Any other input must hold both a
        // dash-separated date and a colon-separated time around "T", otherwise split indexing
        // throws to the caller.
        if(dateTime==null || dateTime.equalsIgnoreCase("")){
            return "";
        }

        //estraggo la sola data
        String dateWithoutTime;
        String timeToDisplay;

        dateWithoutTime=dateTime.split("T")[0]
                .split("-")[2] + "/"
                +   dateTime.split("T")[0]
                .split("-")[1] + "/"
                + dateTime.split("T")[0]
                .split("-")[0];

        timeToDisplay= dateTime.split("T")[1]
                .split(":")[0] + ":"
                +   dateTime.split("T")[1]
                .split(":")[1];


        // Joins both parts into "dd/MM/yyyy, HH:mm". Seconds and any zone suffix after the second
        // colon are dropped.
        dateWithoutTime=dateWithoutTime+ ", "+timeToDisplay;
        return dateWithoutTime;
    }

    public static String getDateFromString(String dateTime){
        //estraggo la sola data
        String dateWithoutHour;

        // Same reversal as formattaData. There is no fallback, so malformed input throws.
        dateWithoutHour=dateTime.split("T")[0]
                .split("-")[2] + "/"
                +   dateTime.split("T")[0]
                .split("-")[1] + "/"
                + dateTime.split("T")[0]
                .split("-")[0];

        return dateWithoutHour;
    }

    public static String[] getDateFromStringToArray(String dateTime){
        //estraggo la sola data
        String dateWithoutHour[]=new String[3];

        // Returns [day, month, year], the reverse of the dash order in the date before "T".
        dateWithoutHour[0]=dateTime.split("T")[0]
                .split("-")[2];

        dateWithoutHour[1]=dateTime.split("T")[0]
                .split("-")[1];

        dateWithoutHour[2]=dateTime.split("T")[0]
                .split("-")[0];

        return dateWithoutHour;
    }

    public static String[]  getDateFromStringToArray_aaaaMMgg(String dateTime){
        String dateWithoutHour[]=new String[3];

        // Same as getDateFromStringToArray but for a bare "yyyy-MM-dd" with no time part.
        dateWithoutHour[0]=dateTime.split("-")[2];
        dateWithoutHour[1]=dateTime.split("-")[1];
        dateWithoutHour[2]=dateTime.split("-")[0];
        return dateWithoutHour;
    }

    public static String getDateFromString_aaaaMMgg(String dateTime){
        String dateWithoutHour;

        dateWithoutHour=    dateTime.split("-")[2] + "/"
                + dateTime.split("-")[1] + "/"
                + dateTime.split("-")[0] ;

        return dateWithoutHour;
    }

    public static Date getDateObjectFromLongString(String dateStr){
        // The "Z" pattern letter accepts RFC 822 offsets such as "+0100". Unparseable or null
        // input falls back to the current time instead of null, so callers can't tell a failure
        // from a valid "now".
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

        Date date = null;
        try {
            date = dateFormat.parse(dateStr );
        } catch (Exception e) {
            date=new Date();
        }
        return date;
    }

    public static Date getDateObjectFromLongStringAndLocale(String dateStr){
        // Same as getDateObjectFromLongString but requires milliseconds before the offset. The
        // parse error message goes to print, which does nothing.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

        Date date = null;
        try {
            date = dateFormat.parse(dateStr );
        } catch (Exception e) {
            print(e.getMessage());
            date=new Date();
        }
        return date;
    }

    public static Date getDateObjectFromString(String dateStr){
        // Parses "dd/MM/yyyy" with the default locale. Failure also yields the current time.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Date date = null;
        try {
            date = dateFormat.parse(dateStr );
        } catch (Exception e) {
            date=new Date();
        }
        return date;
    }

    public static String getDate_toDisplay(Date date){
        Calendar calendar=Calendar.getInstance();

        String dateString="";

        try {
            int dayToday;
            int monthToday;
            // A null date throws here, before anything is added, so the method returns "".
            // Otherwise the result is "day abbreviation year", with an unpadded day and the month
            // mapped from the zero-based Calendar value plus one.
            calendar.setTime(date);
            dayToday = calendar.get(Calendar.DAY_OF_MONTH);

            monthToday = (calendar.get(Calendar.MONTH) + 1);
            dateString=dayToday+" ";
            switch (monthToday){
                case 1: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_one); break;
                case 2: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_two); break;
                case 3: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_three); break;
                case 4: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_four); break;
                case 5: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_five); break;
                case 6: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_six); break;
                case 7: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_seven); break;
                case 8: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_eight); break;
                case 9: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_nine); break;
                case 10: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_ten); break;
                case 11: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_eleven); break;
                case 12: dateString+= AppController.getInstance().getString(R.string.text_month_abbreviation_twelve); break;
            }
            dateString+= " "+ calendar.get(Calendar.YEAR);
        }catch (Exception e){
            e.printStackTrace();
        }
        return dateString;

    }

    /*
    aggiunge le dimensioni dello schermo per l'apertura della mail
     */

    public static String getDisplaySize(Context context) {
        String size = "";

        // Masks the screen layout down to its size bits. Only small, normal and large are mapped,
        // so xlarge and undefined screens give an empty string.
        switch (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                size = "<display:small>";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                size = "<display:normal>";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                size = "<display:large>";
                break;
        }

        return size;
    }

    public static View getEmptyView(AppCompatActivity main_activity, String empty_text, ArrayList<String> permissions){
        // Inflates the empty-result layout without a parent, so explicit match-parent params are
        // set to fill the container it is later added to.
        View ll=main_activity.getLayoutInflater().inflate(R.layout.layout_empty_result,null,false);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(param);
        ((TextView)ll.findViewById(R.id.tv_empty_result)).setText(empty_text);

        // The add button is wired only when the activity implements HistoricalInterface. Otherwise
        // it has no click listener, though it may still be shown.
        if(main_activity instanceof HistoricalInterface) {
            ll.findViewById(R.id.buttonEmptyResult).setOnClickListener(view -> ((HistoricalInterface)main_activity).addObject() );
        }
        SessionManager sessionManager =new SessionManager(AppController.getInstance());
        // The button is hidden when the session user can't manage the given permissions, or
        // whenever the list includes DRIVER_MESSAGE, even if the user holds it.
        if(!sessionManager.getUser().permissions.canManage(permissions) || permissions.contains(UserPermission.DRIVER_MESSAGE)){ //qui vado a nascondere se non trova alcuna permission
            ll.findViewById(R.id.buttonEmptyResult).setVisibility(View.GONE);
        }else{
            ll.findViewById(R.id.buttonEmptyResult).setVisibility(View.VISIBLE);
        }

        return ll;
    }

    public static View getEmptyViewOnFragment(HistoricalInterface historicalInterface ,FragmentActivity main_activity, String empty_text, ArrayList<String> permissions){
        View ll=main_activity.getLayoutInflater().inflate(R.layout.layout_empty_result,null,false);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(param);
        ((TextView)ll.findViewById(R.id.tv_empty_result)).setText(empty_text);

        // Unlike getEmptyView, the add action goes to the explicit interface passed in, so a
        // fragment can receive it instead of its host activity.
        ll.findViewById(R.id.buttonEmptyResult).setOnClickListener(view -> historicalInterface.addObject() );
        SessionManager sessionManager =new SessionManager(AppController.getInstance());
        if(!sessionManager.getUser().permissions.canManage(permissions) || permissions.contains(UserPermission.DRIVER_MESSAGE)){ //qui vado a nascondere se non trova alcuna permission
            ll.findViewById(R.id.buttonEmptyResult).setVisibility(View.GONE);
        }else{
            ll.findViewById(R.id.buttonEmptyResult).setVisibility(View.VISIBLE);
        }

        return ll;
    }

    public static String getErrorFromServer(Context context,Throwable throwable){
        String error=context.getString(R.string.toast_generic_error);
        // print does nothing, so the throwable's message is not logged anywhere.
        print(throwable.getMessage());
        try {
            if (throwable instanceof HttpException) {
                String errorReturned=((HttpException) throwable).response().errorBody().string();
                // se il corpo non è leggibile come JSON viene restituito così com'è
                error=errorReturned;
                // A body that mentions "errors" is read as an object, and the first entry of its
                // "errors" array is used. Any other body is read as a top-level JSON array, and
                // its first element is used.
                if (errorReturned.contains("errors")) {
                    JSONObject errorBody=new JSONObject( errorReturned);
                    error=errorBody.getJSONArray("errors").getString(0);
                }else{
                    error=new JSONArray( errorReturned).getString(0);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return error;
    }

    public static Drawable getExpiryType_toDisplay(Context context,String expiry_type){
        //non sono autorizzato ad utilizzare gli allarmi
        // non mi sarà neanche mostrato nei filtri
        if(!(new SessionManager(AppController.getInstance()).getUser().permissions.canManageOrRead(UserPermission.ALERT))){
            return null;
        }

        if(expiry_type ==null){
            return null;
        }
        // "E" maps to the expired icon and "W" to the warning icon, with exact, case-sensitive
        // matching. Any other value yields null.
        if(expiry_type.equals("E")){
            return ContextCompat.getDrawable(context, R.drawable.ic_expired);
        }else if(expiry_type.equals("W")){
            return ContextCompat.getDrawable(context, R.drawable.ic_warning);
        }else{
            return null;
        }
    }
    public static String getFuelType(String code){
        // Two parallel resource arrays: the code is matched case-insensitively against
        // fuel_type_value, and the entry at the same index in fuel_type_toDisplay is returned. An
        // unknown or null code gives "".
        String[] fuel_type_values=                AppController.getInstance().getApplicationContext().getResources().getStringArray(R.array.fuel_type_value);
        String[] fuel_type_toDisplay=             AppController.getInstance().getApplicationContext().getResources().getStringArray(R.array.fuel_type_toDisplay);

        for(int i=0;i<fuel_type_values.length;i++){
            if(fuel_type_values[i].equalsIgnoreCase(code)){
                return fuel_type_toDisplay[i];
            }
        }
        return "";
    }

    public static String getFullAddressFromLocation(AppCompatActivity activity,Double latitude, Double longitude){

        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

        List<Address> addresses;
        try {
            // Asks the geocoder for at most one result. An empty list makes get(0) throw, and
            // that, like a null coordinate or a geocoder I/O failure, ends in the empty string
            // below.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            String address = addresses.get(0).getAddressLine(0);
            String cityName = addresses.get(0).getLocality();
            String stateName = addresses.get(0).getAdminArea();
            String countryName = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL

            // Returns the first address line, followed by ", " and the city when a non-empty city
            // is present.
            return cityName != null && !cityName.isEmpty() ? address + ", " + cityName : address;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getHoursFromDate(Date date){
        // Uses the 24-hour "HH:mm" pattern, so half past two in the afternoon gives "14:30".
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /*
    aggiunge le informazioni necessarie alla body dell'email
     */

    public static String getInfoForEmail(Context context) {
        // Builds one line, "<email> <display:size> <android: ...> <versionCode (versionName)>",
        // ending in a newline. Empty parts leave extra spaces instead of being skipped.
        String info = "";

        info += "<" + new SessionManager(context).getEmail() + ">";
        info += " " + getDisplaySize(context) + " " + getAndroidInfo() + " " + getApplicationVersion(context);
        info += "\n";

        return info;

    }

    public static String getLanguage(){
        return Locale.getDefault().getLanguage();
    }

    public static String getLongHoursWithSecondsFromDate(Date date){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static String getMimeFromFileName(String filename){
        // The extension comes from the URL-style parser. The MIME lookup returns null when the
        // extension isn't in the platform's table.
        String extension=MimeTypeMap.getFileExtensionFromUrl(filename);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String[] getNowTimeArray(){
        Calendar calendar=Calendar.getInstance();
        String[] time=new String[2];

        int hour,minute;
        hour=calendar.get(Calendar.HOUR_OF_DAY);
        minute=calendar.get(Calendar.MINUTE);

        // Hours and minutes below ten get a leading zero, so the result is "HH" and "mm" strings,
        // for example ["07", "05"].
        if(hour>=0 && hour<=9) {
            time[0] = "0"+hour;
        }else{
            time[0] = ""+hour;
        }

        if(minute>=0 && minute<=9) {
            time[1] = "0"+minute;
        }else{
            time[1] = ""+minute;
        }

        return time;
    }

    public static String getStringFormatFromDate(Date dateToFormat){
        // Produces the dash-separated "yyyy-MM-dd" form. getStringFromDate below produces the
        // slash-separated "dd/MM/yyyy" form.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        return simpleDateFormat.format(dateToFormat);
    }

    public static String getStringFromDate(Date dateToFormat){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
        return simpleDateFormat.format(dateToFormat);
    }

    public static String[] getTimeFromStringToArray(String dateTime){
        //estraggo ore e minuti
        String timeWithHour[]=new String[2];

        // Returns [hour, minute] from the text after "T". Input without a "T" throws
        // ArrayIndexOutOfBoundsException.
        timeWithHour[0]=dateTime.split("T")[1]
                .split(":")[0];

        timeWithHour[1]=dateTime.split("T")[1]
                .split(":")[1];



        return timeWithHour;
    }

    public static String[] getTodayDateArray(){
        Calendar calendar=Calendar.getInstance();

        // Writes a fresh array into the shared dateToday field as well as returning it. That is
        // why the field's initializer can call this method.
        dateToday=new String[3];
        int dayToday;
        int monthToday;
        int yearToday;

        dayToday=calendar.get(Calendar.DAY_OF_MONTH);
        if(dayToday>=1 && dayToday<=9) {
            dateToday[0] = "0" + dayToday;
        }else{
            dateToday[0] = "" + dayToday;
        }

        // Calendar months start at 0, so 1 is added before padding, and the stored month runs from
        // "01" to "12".
        monthToday = (calendar.get(Calendar.MONTH))+1;
        if(monthToday>=1 && monthToday<=9) {
            dateToday[1] = "0"+monthToday;
        }else{
            dateToday[1] = ""+monthToday;
        }

        yearToday=calendar.get(Calendar.YEAR);
        dateToday[2]=""+yearToday;

        return dateToday;
    }

    public static String getTodayDateArray_toDisplay(){
        // Joins the cached fields as "dd/MM/yyyy" without reading the clock.
        String todayDate=dateToday[0].concat("/").concat(dateToday[1]).concat("/").concat(dateToday[2]);
        return todayDate;
    }

    public static boolean hideExpiryViewOnCard(String fuel_card_type){
        // Matches the three card types case-insensitively. A null type throws
        // NullPointerException.
        return ( fuel_card_type.equalsIgnoreCase("viacard") || fuel_card_type.equalsIgnoreCase("multicard") || fuel_card_type.equalsIgnoreCase("telepass"));
    }

    public static void hideKeyboard(AppCompatActivity activity){
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager  inputMethodManager =(InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isBetweenAndroidVersions(int lowerVersion, int upperVersion) {
        // Both bounds are inclusive API levels.
        return (Build.VERSION.SDK_INT >= lowerVersion) && (Build.VERSION.SDK_INT <= upperVersion);
    }

    public static boolean isBrokenSamsungDevice() {
        // True only for Samsung devices on API 21 or 22, the two Lollipop levels.
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") && isBetweenAndroidVersions(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    public static boolean isIotOrEarthmovingCurrentVehicleType(){

        // Reads the current vehicle from two separate SessionManager instances: the first checks
        // that a vehicle exists, the second reads its type.
        return ((new SessionManager(AppController.getInstance()).getCurrentVehicle() != null) && isIotOrEarthmovingVehicleType(new SessionManager(AppController.getInstance()).getCurrentVehicle().getType()));
    }


    public static boolean isIotOrEarthmovingVehicleType( String vehicleType){

        // Null or empty types count as neither. Otherwise "iot" or "earthmoving" matches, ignoring
        // case.
        if(vehicleType!=null && !vehicleType.isEmpty()) {
           return (vehicleType.equalsIgnoreCase("iot") ||
                   vehicleType.equalsIgnoreCase("earthmoving") );
        }else{
            return false;
        }
    }

    public static void longInfo(String str) {
        // Prints in pieces of at most 4000 characters by recursing on the rest. A 9000-character
        // string prints as 4000, 4000, then 1000, with no separator, so the pieces join
        // seamlessly. A null string throws.
        if(str.length() > 4000) {
            System.out.print(str.substring(0, 4000));
            longInfo(str.substring(4000));
        } else {
            System.out.print(str);
        }
    }

    public static void manageErrorFromServer(MainContract model, Throwable error) {
        if (error instanceof HttpException) {
            // Pulls a readable message from the throwable and hands it to the contract's onError.
            model.onError(getErrorFromServer(error));
        } else {
            model.onError(getErrorFromServer(error));
        }
    }

    /*
        cerca un id passato a partire da una collection di VeicoliMenuItem
         */
    public static Predicate<VeicoliMenuItem> menuItemIdEqualsTo(final int id){

        // Guava predicate for filtering menu items: it matches when the element's menu view has
        // the given item id. A null element or view throws.
        return new Predicate<VeicoliMenuItem>() {
            @Override
            public boolean apply( VeicoliMenuItem element) {
                return (element.getView().getItemId()==(id));
            }
        };
    }

    public static void openUrlOnBrowser(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        // Starts the browser from the application context. A non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK to launch an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppController.getInstance().startActivity(i);
    }

    // nessuna operazione
    public static void print(Context context,String dd){
    }

    public static float pxFromDp(Context context ,float dp) {
        // Multiplies by density, so on a density 3.0 screen 8 dp becomes 24 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void sendEmail(Activity context, String subject) {
        Intent email = new Intent();
        email.setAction(Intent.ACTION_SEND);
        // The "message/rfc822" type narrows the chooser to email apps. The body carries the device
        // and session details from getInfoForEmail, and an extra newline leaves room for the
        // user's text.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.veicoli_contact_email)});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, getInfoForEmail(context) + "\n");

        try {
            // If no app can handle the intent, the exception is printed and the user sees nothing.
            context.startActivity(Intent.createChooser(email, context.getString(R.string.text_send_mail)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setHintOnCurrentKmOrWorkHours(AppCompatActivity activity,String vehicleType){
        // Both hint setters need a TextInputLayout with id viewKmOrWorkHours in the current
        // layout, or setHint throws. This one decides from the type passed in, while the next one
        // decides from the session's current vehicle.
        TextInputLayout textInputLayout=activity.findViewById(R.id.viewKmOrWorkHours);
        if(isIotOrEarthmovingVehicleType(vehicleType)){
            textInputLayout.setHint(activity.getString(R.string.text_vehicle_fuel_add_vehicle_work_hours));
        }else{
            textInputLayout.setHint(activity.getString(R.string.text_vehicle_fuel_add_vehicle_kms));
        }
    }

    public static void setHintOnKmOrWorkHours(AppCompatActivity activity){
        TextInputLayout textInputLayout=activity.findViewById(R.id.viewKmOrWorkHours);
        if(isIotOrEarthmovingCurrentVehicleType()){
            textInputLayout.setHint(activity.getString(R.string.text_vehicle_fuel_add_vehicle_work_hours));
        }else{
            textInputLayout.setHint(activity.getString(R.string.text_vehicle_fuel_add_vehicle_kms));
        }
    }

    public static void setToolbar(AppCompatActivity activity, String title) {
        // sendToAnalytics does nothing, so only the toolbar setup below has an effect.
        sendToAnalytics(activity,title);
        Drawable back_button=ContextCompat.getDrawable(activity,R.drawable.ic_back);
        // Tints the back arrow drawable before it becomes the up indicator.
        back_button.setColorFilter(ContextCompat.getColor(activity,R.color.toolbar_back_color), PorterDuff.Mode.SRC_ATOP);

        // The layout must contain a Toolbar with id toolbar. setSupportActionBar must run before
        // the getSupportActionBar calls below, which would otherwise return null.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.LTGRAY);
        activity.setSupportActionBar(toolbar);


        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(title);

        activity.getSupportActionBar().setHomeAsUpIndicator(back_button);
        // The subtitle shows the current vehicle's name and plate, and is left unset when the
        // session has no current vehicle.
        if(new SessionManager(activity).getCurrentVehicle()!=null){
            activity.getSupportActionBar().setSubtitle(new SessionManager(activity).getCurrentVehicle().getNameAndPlate());
        }
    }

    /*
    Mostra il messaggio di dialogo della notifica ricevuta, se presente
     */

    public static void showDialog_infoDialogFromNotification(Activity activity) {
        // Shows the notification held by AppController, if any. The dialog can't be cancelled, so
        // the close button, and the action button when there is one, are the only ways out.
        NotificationVeicoli veicoliNotification=AppController.getInstance().getNotification();
        if(veicoliNotification==null){
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(veicoliNotification.getTitle());
        alertDialog.setMessage(veicoliNotification.getText());

        alertDialog.setNegativeButton(activity.getResources().getString(R.string.text_close), (dialog, which) -> dialog.cancel());

        // The action button appears only when the notification enables it. It opens the
        // notification's URL with ACTION_VIEW, and an invalid URL or a missing handler just
        // dismisses the dialog.
        if(veicoliNotification.isCall_to_action_enabled()) {
            alertDialog.setPositiveButton(veicoliNotification.getCall_to_action_text(), (dialog, which) -> {
                try {
                    Intent intent =new Intent (Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("FROM","MainActivity");
                    activity.startActivity(intent.setData(Uri.parse(veicoliNotification.getCall_to_action_url())));
                }catch (Exception ex){
                    dialog.dismiss();
                    ex.printStackTrace();
                }
            });
        }

        alertDialog.create().show();
    }

    public static void showDialog_planExpiring(Activity activity) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setCancelable(false);

        alertDialog.setTitle(activity.getString(R.string.text_user_profile_expiring_plan_title));
        // Fills the expiring-plan message with the session user's remaining days from
        // getDifferenceDays.
        alertDialog.setMessage(activity.getString(R.string.text_user_profile_expiring_plan_message,new SessionManager(activity).getUser().getDifferenceDays()) );

        alertDialog.setPositiveButton(activity.getResources().getString(R.string.text_ok), (dialog, which) -> dialog.cancel());


        alertDialog.create().show();
    }

    public static void showError(Activity activity, JSONObject jsonObject){
        String error;
        try {
            // Shows the first entry of the "errors" array. A missing array, an empty array or a
            // null object falls back to the generic error text.
            error = jsonObject.getJSONArray("errors").getString(0);
        } catch (Exception e) {
            error = activity.getString(R.string.text_generic_error);
        }

        Toast.makeText(activity,error,Toast.LENGTH_SHORT).show();

    }

    /*
    Verifica che l'user non abbia il piano scaduto, altrimenti apre PlanExpiredActivity
     */

    public static boolean userPlanExpired(Activity activity, User user) {
        // Opens PlanExpiredActivity when the plan has expired and returns true. Finishing or
        // otherwise stopping the current screen is left to the caller.
        if (user.isPlanExpired()) {
            Intent myIntent = new Intent(activity,PlanExpiredActivity.class);
            activity.startActivity(myIntent);
            return true;
        } else {
            return false;
        }
    }

    // nessuna operazione
    public static void print(String print){
    }

    public static Date getDate(String date) {
        Date dateToReturn = null;
        try {
            // Unlike the getDateObject parsers, this uses the device's default locale implicitly
            // and returns null on failure instead of the current time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            dateToReturn = sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateToReturn;
    }

    public static String getErrorFromServer(Throwable throwable){
        // Same extraction as the context-taking getErrorFromServer, except the fallback text comes
        // from AppController and the message is not passed to print.
        String error=AppController.getInstance().getString(R.string.text_generic_error);
        try {
            if (throwable instanceof HttpException) {
                String errorReturned=((HttpException) throwable).response().errorBody().string();
                // se il corpo non è leggibile come JSON viene restituito così com'è
                error=errorReturned;
                // An "errors" object gives its first entry. Otherwise the body is parsed as a JSON
                // array and its first element is used. A parse failure leaves the raw body as the
                // result.
                if (errorReturned.contains("errors")) {
                    JSONObject errorBody=new JSONObject( errorReturned);
                    error=errorBody.getJSONArray("errors").getString(0);
                }else{
                    error=new JSONArray( errorReturned).getString(0);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return error;
    }

    // nessuna operazione
    public static void sendToAnalytics(Activity activity , String title){
    }

}
