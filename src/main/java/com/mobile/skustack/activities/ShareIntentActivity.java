/*
 * Accepts content that another app shares through a send intent and routes it to lookups or an
 * image upload. For shared plain text, the trimmed text goes into an ID field, and the spinner
 * position picks which lookup the button runs: product, order, RMA or FBA inbound shipment. For a
 * single shared image, the image is previewed, downscaled, encoded as base64 PNG and uploaded as a
 * warehouse image under the SKU typed in the autocomplete field. Typing a SKU triggers a lookup,
 * and setSKU toggles the check icon and the button. The button's click listener is replaced
 * whenever a flow sets one, so the last one set decides what a click does.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Register.SkuResponse;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IsValidSkuInterface;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.BitmapUtilities;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own spinner listener, so onItemSelected and onNothingSelected receive selections
 * from the spinner built in onCreate.
 */
public class ShareIntentActivity extends AppCompatActivity implements Spinner.OnItemSelectedListener {


    /**
     * Spinner indices compared in onItemSelected; they must match the order of entries in the text
     * choices array resource.
     */
    private final int POSITION_PRODUCT_ID = 0;
    private final int POSITION_ORDER_ID = 1;
    private final int POSITION_RMA_ID = 2;
    private final int POSITION_FBA_ID = 3;
    private final int POSITION_PO_ID = 4;
    final String MINE_TYPE_TEXT = "text/plain";
    /**
     * Used as a prefix with startsWith in onCreate, so any image subtype such as image/png or
     * image/jpeg takes the single image path.
     */
    final String MINE_TYPE_IMAGE = "image/";
    ProgressBar progressBar;
    AutoCompleteTextView productSKUet;
    ImageView checkView;
    ArrayList<SkuResponse> arraylist;
    private String TAG = "sharedIntent";
    private List<String> list = new ArrayList<>();
    ArrayAdapter<String> adapter;
    private boolean isSKU = false;
    TextView tvImageTitle;
    private AutoCompleteTextView txtAutoSearch;
    EditText etView;
    ImageView imageView;
    Spinner spinner;
    Button button;
    public final static String KEY_EXTRA_COMING_FROM_SHARE = "isComingFromSharedIntent";
    /**
     * Set by handleSendImage from the stream extra; it is null until an image share is handled.
     */
    Uri imageUri;
    private IsValidSkuInterface isValidSkuInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here skips setContentView, so no views are found and none of the share
        // handlers below run for a logged-out user.
        if (!CurrentUser.getInstance().isLoggedIn()) {

            ToastMaker.mustBeLoggedInToPerformAction(this, "share an image with skustack");
            return;
        }

        setContentView(R.layout.activity_share_intent);
        progressBar = findViewById(R.id.progress);
        etView = findViewById(R.id.etView);
        imageView = findViewById(R.id.imageView);
        productSKUet = findViewById(R.id.autoText);
        button = findViewById(R.id.button);
        // The button stays disabled until setSKU(true) runs in the image flow, or the shared text
        // fills the ID field.
        button.setEnabled(false);
        tvImageTitle=findViewById(R.id.tvImageTitle);
        txtAutoSearch=(AutoCompleteTextView)findViewById(R.id.txtAutoSearch);
        checkView = findViewById(R.id.checkView);
        // The initial ex icon matches the disabled button; setSKU swaps both together once a SKU
        // is known.
        checkView.setImageDrawable(getResources().getDrawable(R.drawable.ex ));
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        Log.i("TYPE = ", type);

        spinner = findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        // The choices depend on the exact MIME type, so the spinner is filled before the intent is
        // dispatched to a handler.
        String[] spinnerArray = getSpinnerChoicesFromMineType(type);
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerArray);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(aa);


    // A null type skips both branches, and a text type other than exactly text/plain is also
    // ignored.
    if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (MINE_TYPE_TEXT.equals(type)) {
                handleSendText(intent); // Handle text being sent
            } else if (type.startsWith(MINE_TYPE_IMAGE)) {
                handleSendImage(intent); // Handle single image being sent
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleSendMultipleImages(intent); // Handle multiple images being sent
            }
        }
    }
    /**
     * Puts the trimmed text in the ID field, so " 12345 " becomes "12345", then hides the image
     * widgets so only the ID field, spinner and button remain.
     */
    void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            String inputSKURAW=sharedText.trim();
            etView.setText(inputSKURAW);
            button.setEnabled(true);
            imageView.setVisibility(View.GONE);
            productSKUet.setVisibility(View.GONE);
            tvImageTitle.setVisibility(View.GONE);
            checkView.setVisibility(View.GONE);
        }
    }

    void handleSendImage(final Intent intent) {
        imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

        if (imageUri != null) {
            productSKUet.setHint(getString(R.string.sku_q));
            etView.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            tvImageTitle.setText(getString(R.string.assign_warehouse_image));

            // The bitmap is decoded once from the content URI and serves both the preview and the
            // upload encoding below.
            final Bitmap bitmap = BitmapUtilities.getBitmapFromImageUri(getContentResolver(), imageUri);
            // The preview is requested at 500 by 500, showing the logo while loading and the ex
            // drawable if loading fails.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.skustack_logo) // image placeHolder
                    .override(500, 500);
            requestOptions.error(R.drawable.ex);

            Glide.with(this).load(bitmap)
            .apply(requestOptions)
            .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ToastMaker.makeShortToast("error with loading image, please try again");
                // Returning false lets Glide go on to show the error drawable after the toast.
                return false;
            }

            @Override
             public boolean onResourceReady(
                      Drawable resource,
                      Object model,
                      Target<Drawable> target,
                      DataSource dataSource,
                      boolean isFirstResource
                        )
            {
               // Returning false lets Glide put the loaded drawable into imageView itself.
               return false;
            }
                }).into(imageView);

            int bitmap_HEIGHT = bitmap.getHeight();
            ConsoleLogger.infoConsole(getClass(), "bitmap height = " + bitmap_HEIGHT);
            int bitmap_WIDTH = bitmap.getWidth();
            ConsoleLogger.infoConsole(getClass(), "bitmap width = " + bitmap_WIDTH);
            Bitmap resizedBitmap = null;

            // Resizing applies when either side exceeds 1000, so a 3000 by 2000 image goes through
            // getResizedBitmap with 1000 by 1000, while an 800 by 600 image is encoded as it is.
            if (bitmap_HEIGHT > 1000 || bitmap_WIDTH > 1000) {
                resizedBitmap = BitmapUtilities.getResizedBitmap(bitmap, 1000, 1000);
            } else
                resizedBitmap = bitmap;

             // This base64 PNG of the possibly resized bitmap is the payload sent by the click
             // handler.
             final String base64ImageString =
                    BitmapUtilities.getBase64FromBitmap(resizedBitmap, Bitmap.CompressFormat.PNG);
            // The smaller copy from resizeBase64Image is only written to the log in the click
            // handler; the upload sends base64ImageString.
            final String resizedImage64 =  ShareIntentActivity.this.resizeBase64Image(base64ImageString);

            productSKUet.addTextChangedListener(new TextWatcher() {
                 @Override
                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                     Log.i(TAG, "beforeTextChanged");
                 }

                 @Override
                 public void onTextChanged(CharSequence s, int start, int before, int count) {
                     Log.i(TAG, "onTextChanged");
                 }
                 @Override
                 public void afterTextChanged(Editable s) {
                     Log.i(TAG, "afterTextChanged");

                     // The length test uses the trimmed text, so "  AB " gives "AB" and no call is
                     // made.
                     if(!ShareIntentActivity.this.productSKUet.getText().toString().isEmpty()) {

                         String inputSKURAW = ShareIntentActivity.this.productSKUet.getText().toString().trim();
                         // Every edit that leaves more than two characters starts a new lookup, so
                         // typing "ABCD" queries "ABC" and then "ABCD".
                         if (inputSKURAW.length()> 2) {
                            WebServiceCaller.productIdentifierGetSku(ShareIntentActivity.this, inputSKURAW, APITask.CallType.Initial);
                            }
                        }
                      }
             });

              // Here the click uploads the image rather than running an ID lookup, until
              // onItemSelected replaces this listener.
              button.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       progressBar.setVisibility(View.VISIBLE);
                       String shippoTokenString =
                           EditTextUtils.getStringFromEditText
                           (productSKUet, "");
                        ConsoleLogger.infoConsole(getClass(), "ProductID = " + shippoTokenString);

                        DateTime dateTime = new DateTime();
                        long timestampInMillis = dateTime.getTime();
                        // The file name joins the current time in milliseconds, a dash, the typed
                        // SKU and ".png"; for example 12345 with SKU "ABC" gives "12345-ABC.png".
                        String Filename = timestampInMillis + "-" + shippoTokenString + "" + ".png";

                              Log.i("Filename=", Filename);
                              Log.i("resizedImage64= ", resizedImage64);
                              Log.i("SKUinput= ", shippoTokenString);
                              WebServiceCaller.productWarehouseImage_Add(ShareIntentActivity.this, shippoTokenString, base64ImageString, Filename);
                        }
                  });
       }
    }

    void handleSendMultipleImages(Intent intent) {
        intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }


 /**
  * Only exact matches load a resource array; any other type, including a full image subtype,
  * leaves the empty array and so an empty spinner.
  */
 private String[] getSpinnerChoicesFromMineType(String type) {
        String[] spinnerArray = {};
        if (type.equals(MINE_TYPE_TEXT))
            spinnerArray = getResources().getStringArray(R.array.shareIntentTextArrayChoices);
            else if (type.equals(MINE_TYPE_IMAGE))
            spinnerArray = getResources().getStringArray(R.array.shareIntentImageArrayChoices);
            return spinnerArray;
    }


    /** onItemSelected is called each time a spinner selection is made/
     *  and determines which WebServiceCaller method is called.
     *  */
    public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
        parent.getItemAtPosition(position).toString();

        // Each selection replaces the button listener, and the captured position fixes which
        // branch a later click runs.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login is checked again at click time, because the session may end after onCreate
                // passed its check.
                if (CurrentUser.getInstance().isLoggedIn()) {

                    if (position == POSITION_PRODUCT_ID) {

                        // Product lookups pass the raw text, while the order, RMA and FBA branches
                        // below need an integer.
                        String inputID = etView.getText().toString();
                        try {
                            WebServiceCaller.getProductDetails(ShareIntentActivity.this, inputID);
                        }  catch (Exception e) {
                            Toast.makeText(ShareIntentActivity.this, "Something is wrong with your ID ", Toast.LENGTH_LONG).show();

                        }
                    } else if (position == POSITION_ORDER_ID) {

                        String inputID = etView.getText().toString();
                        try {
                            // parseInt throws NumberFormatException for text such as "12a" or an
                            // empty field, which the catch turns into the toast.
                            int oID = Integer.parseInt(inputID);
                            WebServiceCaller.getOrderDetails(ShareIntentActivity.this, oID);
                        }catch (Exception e) {
                            Toast.makeText(ShareIntentActivity.this, "Something is wrong with your ID ", Toast.LENGTH_LONG).show();
                        }

                    } else if (position == POSITION_RMA_ID) {

                        String inputID = etView.getText().toString();
                        try {
                            int rID = Integer.parseInt(inputID);
                            WebServiceCaller.rmaGetDetails(ShareIntentActivity.this, rID);
                        }catch (Exception e) {
                            Toast.makeText(ShareIntentActivity.this, "Something is wrong with your ID ", Toast.LENGTH_LONG).show();
                        }

                    } else if (position == POSITION_FBA_ID) {

                        String inputID = etView.getText().toString();
                        try {
                            int fID = Integer.parseInt(inputID);
                            WebServiceCaller.fbaInboundShipmentGetDetails(ShareIntentActivity.this,1, fID);
                        }catch (Exception e) {
                            Toast.makeText(ShareIntentActivity.this, "Something is wrong with your ID ", Toast.LENGTH_LONG).show();
                        }
                    }


                } else {
                    // A logged-out click opens LoginActivity and shows a toast; no lookup is made.
                    Intent intent = new Intent(ShareIntentActivity.this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(ShareIntentActivity.this, "Please Log-in before attempting to share to SKUstack ", Toast.LENGTH_LONG).show();

                }
            }
        });

    }

    public void onNothingSelected(AdapterView<?> parent) {

        // Do nothing
    }

    /** Converts ImageView to Bitmap, takes a Drawable cast as a BitMap Drawable.
     *  @return the converted Bitmap.
     *  */
    private Bitmap convertImageViewToBitmap(ImageView imageView) {
        // The cast needs the view to hold a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable)imageView.getDrawable()).getBitmap();
    }

    /** Shrinks a base64 image larger than 400x400 to 100x100.
     *  @return the converted Base64 String*/
    public String resizeBase64Image(String base64image) {
        // The string is decoded back into a bitmap only to read its size before deciding whether
        // to rescale.
        byte[] encodeByte = Base64.decode(base64image.getBytes(), Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        Bitmap image = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);
        // If neither side is over 400, the input string is returned unchanged; for example, 400 by
        // 300 passes through as it is.
        if (image.getHeight() <= 400 && image.getWidth() <= 400) {
            return base64image;
        }
        // The target is always exactly 100 by 100, ignoring aspect ratio, so a 1000 by 500 image
        // is squashed to a square.
        image = Bitmap.createScaledBitmap(image, 100, 100, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        System.gc();
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // NO_WRAP yields a single line with no newline characters in the encoded string.
        return Base64.encodeToString(b, Base64.NO_WRAP);

    }


    /**
     * setList replaces the stored String list with @param list.
     */
    public void setList(List<String> list) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show up here too.
        this.list = list;

    }


    /** isSKU() Boolean flag
     * @return 'isSKU' flag.
     * */
    public boolean isSKU() {
        return this.isSKU;
    }

    /**
     * setSKU() changes the @param isSKU flag, shows a check or an ex icon
     * and enables or disables the button accordingly.
     */
    public void setSKU(boolean isSKU) {
        ConsoleLogger.infoConsole(getClass(), "SKU set!");
        this.isSKU = isSKU;

        // true shows the check icon and enables the button that sends the image upload; false
        // shows the ex icon and disables the button again.
        if (isSKU) {
            checkView.setImageResource(0);
            checkView.setImageDrawable(getResources().getDrawable(R.drawable.check, getApplicationContext().getTheme()));
            button.setEnabled(true);
        }
    else
    {
        checkView.setImageResource(0);
        checkView.setImageDrawable(getResources().getDrawable(R.drawable.ex, getApplicationContext().getTheme()));
        button.setEnabled(false);
    }

}

}
