/*
 * Runs a ship verification (action 0) or unverification (action 1) screen for one order, using a
 * package response held by a singleton. setList fills the header and progress bar, pre-marks
 * packages already in the target state, handles the initial tracking number, then sorts the list
 * and binds the adapter. After that, each finished scan from the scan field goes through
 * onPackageScanned, which starts a web-service call for an unscanned match, while
 * setPackageShipVerified marks a package, advances progress, logs and resorts. Log entries collect
 * in a JSON array that goes back to the caller as the "logs" extra when the screen closes.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ShipVerifyBasicModeActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.shipverify.ShipVerify_Begin_Response;
import com.mobile.skustack.models.shipping.Package;
import com.mobile.skustack.scanners.TrackingNumberCompatibleScanner;
import com.mobile.skustack.sorts.PackageShipVerifyScannedSort;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipVerifyBasicModeActivity extends CommonActivity{

    private ShipVerifyBasicModeAdapter mAdapter = null;
    private EditText scanField;
    private ListView listView;
    private ShipVerifyBasicScanner shipVerifyBasicScanner;
    private TextView titleView, titleView2, qtyRatio;
    private IconRoundCornerProgressBar progressBar;

    /**
     * Set only by setList; onPackageScanned, sortList and initProgressBar dereference it, so
     * setList must run before them.
     */
    private ShipVerify_Begin_Response response;
    /**
     * Stays -1 when no extra is passed; only 0 and 1 pass the check in onCreate, and the loop in
     * setList treats 0 as verify and 1 as unverify.
     */
    private int action = -1;

    /**
     * One object per event with "text" and "color" keys, serialized as a string in onBackPressed.
     */
    private JSONArray logs = new JSONArray();
    /**
     * Scratch buffer shared by both log methods and emptied after each entry, so text from one
     * entry never carries into the next.
     */
    private StringBuilder logBuilder = new StringBuilder();

    /**
     * The result is RESULT_OK even when onCreate closes for an invalid action; the "logs" extra is
     * then "[]" because nothing was logged.
     */
    public void onBackPressed(){
        Intent intent = new Intent();
        intent.putExtra("logs", logs.toString());
        setResult(RESULT_OK, intent);
        ActivityLauncher.getInstance().onBackPressedWithTransition_ForResult(this, intent);
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_verify_basic_mode);
        setupToolbar();
        initToolbarShadow();
        scanField = (EditText) findViewById(R.id.scanField);

        listView = (ListView) findViewById(R.id.listView);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView2 = (TextView) findViewById(R.id.titleView2);
        qtyRatio = (TextView) findViewById(R.id.qtyRatio);
        progressBar = (IconRoundCornerProgressBar) findViewById(R.id.progressBar);

        // If reading the extra throws, action keeps -1 and the else branch below closes the
        // screen.
        try{
            this.action = this.getIntent().getIntExtra("action", -1);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }

        if(this.action >= 0 && this.action <= 1 ){
            // setList runs before the scanner exists, so the initial tracking number is handled
            // before any live scan can arrive.
            setList(ShipVerifyBasicModeActivityInstance.getInstance().getResponse());
            shipVerifyBasicScanner = new ShipVerifyBasicScanner(this, scanField);
        }else{
            Trace.logErrorWithMethodName(this,
                    "Error. Invalid action! this.action must equal ShipVerifyActivity.ACTION_VERIFY(0) or ShipVerifyActivity.ACTION_UNVERIFY(1), " +
                    "in this case it does not. It may be that we did not pass over any action type into this Activity or we passed over an invalid type. " +
                    "Please pass in the correct type so we can identify if the user is trying to 'Verify' or 'Unverify'. this.action == " + this.action, new Object(){}
            );
            ToastMaker.genericErrorCheckLogFiles(this);
            onBackPressed();
        }
    }

    public void setList(ShipVerify_Begin_Response response){
        this.response = response;
        // Progress must start at zero with max equal to the package count before the loop below
        // increments it.
        initProgressBar();
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.order_number));
        sb.append(this.response.getOrderID());
        titleView.setText(sb.toString());
        StringUtils.clearStringBuilder(sb);
        sb.append(getString(R.string.total_pkgs)).append(this.response.getPackages().size());
        titleView2.setText(sb.toString());

        //iterate over each package and set the shipVerified state (0 = verify, 1 = unverify)
        for(Package p : this.response.getPackages()){
            if(p.isShipVerified() && action == 0)
                setPackageShipVerified(p);
            else if(!p.isShipVerified() && action == 1)
                setPackageShipVerified(p);
        }

        // mAdapter is still null on the first setList call, so this call skips its own resort and
        // the sort on the next line covers it.
        onPackageScanned(ShipVerifyBasicModeActivityInstance.getInstance().getInitialTrackingNumber());

        Collections.sort(this.response.getPackages(), new PackageShipVerifyScannedSort());

        // The adapter keeps the same list object, so the in-place sorts in sortList show up after
        // notifyDataSetChanged.
        mAdapter = new ShipVerifyBasicModeAdapter(this, this.response.getPackages());
        listView.setAdapter(mAdapter);
    }

    public void addPackageScanToLog(String trackingNumber){
        try {
            int color = getResources().getColor(R.color.colorPrimary);
            JSONObject log = new JSONObject();
            // Produces "<timestamp>: Package <trackingNumber> has been scanned." in the primary
            // color.
            logBuilder.append(new DateTime().toStringCustom()).append(": Package ").append(trackingNumber).append(" has been scanned.");
            String sLog = logBuilder.toString();
            log.put("text", sLog);
            log.put("color", color);
            StringUtils.clearStringBuilder(logBuilder);
            logs.put(log);
            Trace.logActionWithMethodName(this, sLog, new Object(){});
        } catch (JSONException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public void addMessageToLog(String message, int color){
        try {
            JSONObject log = new JSONObject();
            // The message follows the timestamp with no separator, so callers must include their
            // own leading text.
            logBuilder.append(new DateTime().toStringCustom()).append(message);
            String sLog = logBuilder.toString();
            log.put("text", sLog);
            log.put("color", color);
            StringUtils.clearStringBuilder(logBuilder);
            logs.put(log);
            Trace.logActionWithMethodName(this, sLog, new Object(){});
        } catch (JSONException e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Every package is checked rather than stopping at the first match, so packages sharing a
     * tracking number are each handled.
     */
    private void onPackageScanned(String trackingNumber){

        for(Package p : response.getPackages()){

            // Only the scanned value is trimmed; the match ignores case.
            if(p.getTrackingNumber().equalsIgnoreCase(trackingNumber.trim())){
                if(! p.isShipVerifyScanned()){
                    Map<String, Object> callBack = new HashMap<>();
                    callBack.put("Package", p);
                    // The Package is put under "Package" in the callback map, and the boolean
                    // tells the service whether to verify or unverify.
                    WebServiceCaller.shipVerifyUpdatePackageByTrackingNumber(this, p.getTrackingNumber(), action == 0, callBack);
                }else{
                    StringBuilder builder = new StringBuilder();
                    builder.append(getString(R.string.oops_already));
                    builder.append(getString(action == 0 ? R.string.already_verified4 : R.string.already_unverified4));
                    builder.append(trackingNumber);
                    builder.append(getString(R.string.please_scan_next_pkg));
                    ToastMaker.warning(this, builder.toString());
                    addMessageToLog(builder.toString(), getResources().getColor(R.color.colorPrimary));
                }
            }
        }// end for

        //any code below this point is separate from the initial scan which triggers the API Call,
        // such as checking if the ship verification is complete

        try{
            // Checked after every scan, but only when verifying; any exception here is logged and
            // does not stop the resort below.
            if(progressBar.getProgress() == progressBar.getMax() && action == 0)
                WebServiceCaller.shipVerifyUpdate(this, trackingNumber, true);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }

        // mAdapter is null during setList, so there is nothing to refresh yet.
        if (mAdapter != null) {
            sortList();
        }

    }

    private void sortList(){
        Collections.sort(response.getPackages(), new PackageShipVerifyScannedSort());
        mAdapter.notifyDataSetChanged();
    }

    public void setPackageShipVerified(Package p){
        ConsoleLogger.infoConsole(this.getClass(), "setPackageShipVerified() called!");
        // Each call adds 1 to progress, so calling it twice for one package would count it twice.
        p.setShipVerifyScanned(true);
        incrementTotalScannedCount(1);
        addPackageScanToLog(p.getTrackingNumber());

        if (mAdapter != null) {
            sortList();
        }

        //once the last package is scanned while verifying, send the order-level update
        if(progressBar.getProgress() == progressBar.getMax() && action == 0)
            WebServiceCaller.shipVerifyUpdate(this, p.getTrackingNumber(), action == 0);

    }

    /**
     * Lists packages with a check icon on those marked scanned and an overlay on the single
     * highlighted package.
     */
    private class ShipVerifyBasicModeAdapter extends BaseAdapter {

        private Context context;
        private List<Package> packages;
        private Package packageToHighlight = null;

        public ShipVerifyBasicModeAdapter(Context context, List<Package> packages) {
            this.context = context;
            this.packages = packages;
        }

        @Override
        public int getCount() {
            // A null list shows as empty rather than throwing.
            if (this.packages != null)
                return this.packages.size();
            else
                return 0;
        }

        @Override
        public Package getItem(int position) {
            if (this.packages != null)
                return this.packages.get(position);
            else
                return null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever sortList reorders the list.
            return position;
        }

        public class ViewHolder {
            public TextView trackingNumber;
            public ImageView packageIcon, overlay, packageIconCheck;
            /**
             * The holder stores itself as the row's tag, which lets getView read it back for both
             * new and recycled rows.
             */
            public ViewHolder(View v){
                this.trackingNumber = (TextView) v.findViewById(R.id.trackingNumber);
                this.overlay = (ImageView) v.findViewById(R.id.overlay);
                this.packageIcon = (ImageView) v.findViewById(R.id.packageIcon);
                this.packageIconCheck = (ImageView) v.findViewById(R.id.packageIconCheck);
                v.setTag(this);
            }
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {

            ViewHolder viewHolder;
            if (v == null) {
                v = View.inflate(this.context, R.layout.row_shipverify_basic, null);
                viewHolder = new ViewHolder(v);
            }

            // A new row got its tag from the ViewHolder constructor, so this works whether or not
            // v was just inflated.
            viewHolder = (ViewHolder) v.getTag();

            final Package p = getItem(position);
            String trackingNumber = p.getTrackingNumber();
            viewHolder.trackingNumber.setText(trackingNumber);

            boolean shipVerifyScanned = p.isShipVerifyScanned();
            viewHolder.packageIconCheck.setVisibility(shipVerifyScanned ? View.VISIBLE : View.INVISIBLE);

            // Only a row whose package equals packageToHighlight shows the overlay; with no
            // highlight set, no row does.
            boolean shouldHighlight = false;
            if (packageToHighlight != null)
                shouldHighlight = p.equals(packageToHighlight);

            viewHolder.overlay.setVisibility(shouldHighlight ? View.VISIBLE : View.INVISIBLE);

            return v;
        }

        public Package getPackageToHighlight() {
            return packageToHighlight;
        }

        public void setPackageToHighlight(Package packageToHighlight) {
            this.packageToHighlight = packageToHighlight;
        }

    }

    private class ShipVerifyBasicScanner extends TrackingNumberCompatibleScanner {
        public ShipVerifyBasicScanner(Context context, EditText scanField){
            super(context, scanField);
        }
        @Override
        public void performOnFinish(){
            // lastScannedUpc comes from the base scanner and holds the value just read from the
            // scan field.
            onPackageScanned(this.lastScannedUpc);
        }
    }

    /**
     * Resets progress to 0 out of the package count; both values are read back by the completion
     * checks.
     */
    public void initProgressBar(){
        int totalNumberOfPackages = response.getPackages().size();
        progressBar.setMax(totalNumberOfPackages);
        progressBar.setProgress(0);
        ConsoleLogger.infoConsole(this.getClass(), "progressBar set");
    }

    public void incrementTotalScannedCount(int byAmount){
        progressBar.incrementProgressBy(byAmount);
        // The progress getter is cast to int here, and the max getter is cast the same way in
        // setProgressRatio.
        int progressAsInt = (int) progressBar.getProgress();
        setProgressRatio(progressAsInt);
    }

    /**
     * With max 3, progress 2 shows "2 / 3" in the primary color, and progress 3 shows the verified
     * string in green.
     */
    protected void setProgressRatio(int progress){
        int maxPkgQty = (int) progressBar.getMax();
        StringBuilder sb = new StringBuilder();
        if(progress < maxPkgQty){
            sb.append(progress).append(" / ").append(maxPkgQty);
        }else{
            sb.append(getString(R.string.verified));
        }
        progressBar.setProgressText(sb.toString());
        int primaryColor = getResources().getColor(R.color.colorPrimary);
        int greenColor = getResources().getColor(R.color.greenMedium);
        // Green applies from max upward, so progress above max is shown as complete as well.
        int colorToSetTo = progress >= maxPkgQty ? greenColor : primaryColor;
        changeProgressBarColor(colorToSetTo);
    }

    /**
     * Sets an absolute value, unlike incrementTotalScannedCount, and refreshes the text and color
     * the same way.
     */
    public void setProgressBarProgress(int progress){
        progressBar.setProgress(progress);
        setProgressRatio(progress);
    }

    public boolean progressComplete(){
        // Uses exact equality, so progress that went past max does not count as complete here.
        return this.progressBar.getProgress() == this.progressBar.getMax();
    }

    /**
     * The header gets a shade produced by ColorsUtils.darker with factor 0.5, and the bar fill
     * gets the given color.
     */
    public void changeProgressBarColor(int color){ progressBar.setHeaderColor(ColorsUtils.darker(color, 0.5f)); progressBar.setProgressColor(color); }

}
