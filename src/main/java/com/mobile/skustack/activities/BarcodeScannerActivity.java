/*
 * Runs a camera screen that decodes barcodes and hands each decoded value to whichever dialog or
 * screen asked for it. onCreate reads the requested field type from the launching intent and
 * restores the saved lens. It then waits for the camera provider from CameraXViewModel and asks
 * for camera permission if it is missing. Once both the provider and the permission are there, the
 * preview and analysis use cases are bound to this activity's lifecycle. Analysis frames go to a
 * BarcodeScannerProcessor, which reports results back through sendScannedCode. That method routes
 * the code by field type and dialog class, then closes this screen.
 */
package com.mobile.skustack.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.mlkit.common.MlKitException;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.AWDOrdersSearchDialogView;
import com.mobile.skustack.dialogs.AddKitComponentDialogView;
import com.mobile.skustack.dialogs.AddProductToBinDialog;
import com.mobile.skustack.dialogs.BinSearchDialogView;
import com.mobile.skustack.dialogs.BinTransferDialogView;
import com.mobile.skustack.dialogs.BuildPalletDialogView;
import com.mobile.skustack.dialogs.ConfirmSkubloxSortDialogView;
import com.mobile.skustack.dialogs.CreateSimpleProductDialogView;
import com.mobile.skustack.dialogs.CycleCountBinSearchDialogView;
import com.mobile.skustack.dialogs.DialogExitTextWithSpinner;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.DialogView;
import com.mobile.skustack.dialogs.FBABoxContentSearchDialogVIew;
import com.mobile.skustack.dialogs.FBAPickListSearchDialogView;
import com.mobile.skustack.dialogs.FBARemovalSearchDialogView;
import com.mobile.skustack.dialogs.KitAssemblyScanComponentSerialDialog;
import com.mobile.skustack.dialogs.KitAssemblyStartDialog;
import com.mobile.skustack.dialogs.KitLotNumbersSearchDialog;
import com.mobile.skustack.dialogs.LoginWith2DBarcodeDialogView;
import com.mobile.skustack.dialogs.OneWayTransferSearchDialogView;
import com.mobile.skustack.dialogs.OrderSearchDialogView;
import com.mobile.skustack.dialogs.PackAndShipSearchDialogView;
import com.mobile.skustack.dialogs.PickListSearchDialogView;
import com.mobile.skustack.dialogs.ProductActionScanToAddQtyDialog;
import com.mobile.skustack.dialogs.ProductITF14AddDialogView;
import com.mobile.skustack.dialogs.ProductProgressQtyDialog;
import com.mobile.skustack.dialogs.ProductSearchDialogView;
import com.mobile.skustack.dialogs.ProductWithBinFieldDialogView;
import com.mobile.skustack.dialogs.PutAwayListCreate_DialogView;
import com.mobile.skustack.dialogs.PutAwayListSearchDialogView;
import com.mobile.skustack.dialogs.ReceiveContainerSearchDialogView;
import com.mobile.skustack.dialogs.ReceivePOSearchDialog;
import com.mobile.skustack.dialogs.ReceiveRMASearchDialog;
import com.mobile.skustack.dialogs.ScanContainerQRCodeDialogView;
import com.mobile.skustack.dialogs.ScanOrderTrackingNumberDialogView;
import com.mobile.skustack.dialogs.SearchPalletDialogView;
import com.mobile.skustack.dialogs.SearchProductFlagsDialog;
import com.mobile.skustack.dialogs.SearchShippingContainersDialogView;
import com.mobile.skustack.dialogs.SerialSearchDialogView;
import com.mobile.skustack.dialogs.SimpleEditTextDialogView;
import com.mobile.skustack.dialogs.SkubloxBarcodeScanDialogView;
import com.mobile.skustack.dialogs.VendorCentralPicklistSearchDialogView;
import com.mobile.skustack.dialogs.W2WTransferSearchDialogView;
import com.mobile.skustack.dialogs.WFSPicklistSearchDialogView;
import com.mobile.skustack.dialogs.WarehouseBinMovementSearchDialog;
import com.mobile.skustack.dialogs.WarehouseEventScanQrCodeDialogView;
import com.mobile.skustack.dialogs.WarehouseEventsSearchDialogView;
import com.mobile.skustack.models.BarcodeCameraScanner.CameraXViewModel;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.BarcodeCamaraScanner.BarcodeScannerProcessor;
import com.mobile.skustack.utils.BarcodeCamaraScanner.ExchangeScannedData;
import com.mobile.skustack.utils.BarcodeCamaraScanner.GraphicOverlay;
import com.mobile.skustack.utils.BarcodeCamaraScanner.VisionImageProcessor;
import com.mobile.skustack.utils.ConsoleLogger;

public class BarcodeScannerActivity extends CommonActivity implements ActivityCompat.OnRequestPermissionsResultCallback, ExchangeScannedData
{

    /**
     * Log tag used by the permission-result log line; the other log calls go through ConsoleLogger
     * with the class instead.
     */
    private static final String TAG = "BarcodeScannerActivity";

    /**
     * Intent extra key the caller sets to say which kind of field the scanned code should fill. It
     * is read once in onCreate into textFieldType, and that value picks the switch case in
     * sendScannedCode.
     */
    public static final String KEY_TEXT_FIELD_TYPE = "TextFieldType";
    /**
     * Values for KEY_TEXT_FIELD_TYPE. They are compared with equals by the String switch in
     * sendScannedCode, so they must match the caller's extra exactly. A value with no matching
     * case delivers nothing, but the screen still closes.
     */
    public static final String KEY_TEXT_FIELD_TYPE_ORDER_TRACKING = "Order/Tracking";
    public static final String KEY_TEXT_FIELD_TYPE_ALIAS = "Alias";
    public static final String KEY_TEXT_FIELD_TYPE_PRODUCT = "Product";
    public static final String KEY_TEXT_FIELD_TYPE_BIN = "Bin";
    public static final String KEY_TEXT_FIELD_TYPE_BIN2 = "Bin2";
    public static final String KEY_TEXT_FIELD_TYPE_UPC = "UPC";
    public static final String KEY_TEXT_FIELD_TYPE_PALLET = "Pallet";
    public static final String KEY_TEXT_FIELD_TYPE_REPLACEMENT = "Replacement";
    public static final String KEY_TEXT_FIELD_TYPE_SHADOW = "Shadow";

    /**
     * The one field type whose case accepts two different warehouse-event dialog classes.
     */
    public static final String KEY_TEXT_FIELD_TYPE_WAREHOUSE_EVENTS = "WarehouseEvents";

    /**
     * Surface target for the preview use case; its surface provider is attached each time the
     * preview is rebound.
     */
    private PreviewView previewView;

    /**
     * Drawing layer that gets the image source size once per analysis binding and is passed to the
     * processor with every frame.
     */
    private GraphicOverlay graphicOverlay;

    /**
     * Null until the CameraXViewModel LiveData delivers a provider; both bind methods return early
     * while it is null, so early onResume calls bind nothing.
     */
    @Nullable
    private ProcessCameraProvider cameraProvider;
    /**
     * Kept so that rebinding can unbind the old preview first; otherwise repeated onResume calls
     * would add another preview use case to the lifecycle each time.
     */
    @Nullable
    private Preview previewUseCase;
    /**
     * Kept for the same reason as previewUseCase: the previous analysis use case is unbound before
     * a new one is built.
     */
    @Nullable
    private ImageAnalysis analysisUseCase;
    /**
     * Replaced on every analysis bind after the old instance is stopped, and also stopped in
     * onPause and onDestroy; the analyzer lambda reads this field each time a frame arrives.
     */
    @Nullable
    private VisionImageProcessor imageProcessor;

    /**
     * Defaults to the empty string because a Java switch on a null String throws
     * NullPointerException; an empty value simply matches no case.
     */
    private String textFieldType = "";

    /**
     * Set to true each time analysis is rebound and cleared after the first frame has sized the
     * overlay, so the overlay is resized once per binding rather than on every frame.
     */
    private boolean needUpdateGraphicOverlayImageSourceInfo;

    /**
     * Built once in onCreate from lensFacing. Both bind methods reuse it, so a later change to
     * lensFacing alone would not switch cameras.
     */
    private CameraSelector cameraSelector;

    /**
     * Back camera by default, restored from saved state on recreation. It also decides whether the
     * overlay is mirrored: the front lens gives a flipped image.
     */
    private int lensFacing = CameraSelector.LENS_FACING_BACK;
    private static final String STATE_LENS_FACING = "lens_facing";
    private static final String STATE_SELECTED_MODEL = "selected_model";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ConsoleLogger.infoConsole(getClass(), "onCreate");

        // On recreation, for example after rotation, the lens saved in onSaveInstanceState is
        // restored so the same camera is used again.
        if (savedInstanceState != null)
        {
            lensFacing = savedInstanceState.getInt(STATE_LENS_FACING, CameraSelector.LENS_FACING_BACK);
        }
        // The selector must exist before the provider observer below can fire, because both bind
        // methods pass it to bindToLifecycle.
        cameraSelector = new CameraSelector.Builder().requireLensFacing(lensFacing)
                .build();

        setContentView(R.layout.activity_barcode_scanning);
        previewView = findViewById(R.id.preview_view);

        graphicOverlay = findViewById(R.id.graphic_overlay);


        Intent intent = getIntent();

        // A missing extra becomes the empty string, so textFieldType is never null when
        // sendScannedCode switches on it.
        textFieldType =  intent.getStringExtra(KEY_TEXT_FIELD_TYPE) != null ? intent.getStringExtra(KEY_TEXT_FIELD_TYPE) : "";


        // The ViewModel outlives configuration changes, and the LiveData is observed with this
        // activity as owner, so the callback only runs while the activity is active. When the
        // provider arrives, binding happens here only if camera permission is already held;
        // otherwise it is left to onRequestPermissionsResult or a later onResume.
        new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CameraXViewModel.class)
                .getProcessCameraProvider()
                .observe( this, provider ->
                        {
                             cameraProvider = provider;
                            if (allPermissionsGranted(new String[]{"android.permission.CAMERA"}))
                            {
                                bindAllCameraUseCases();
                            }
                        }
                );

        // When camera access is missing, getRuntimePermissions is called. The answer comes back
        // through onRequestPermissionsResult, which binds the camera once access is granted.
        if (!allPermissionsGranted(new String[]{"android.permission.CAMERA"}))
        {
            getRuntimePermissions() ;
        }





    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Stores the lens under STATE_LENS_FACING so onCreate can rebuild the same CameraSelector
        // after recreation.
        bundle.putInt(STATE_LENS_FACING, lensFacing);

    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Rebinds on every resume. Each bind first unbinds its previous use case and returns at
        // once while cameraProvider is still null. Repeated resumes therefore replace the use
        // cases rather than stacking them, and a resume before the provider arrives does nothing.
        bindAllCameraUseCases();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Stops frame processing while paused. The stopped processor is not reused: the onResume
        // rebind stops it again if needed and creates a fresh one.
        if (imageProcessor != null)
        {
            imageProcessor.stop();
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the processor on teardown in case no pause preceded it; the camera use cases
        // themselves are bound to this lifecycle, so CameraX releases them with it.
        if (imageProcessor != null)
        {
            imageProcessor.stop();
        }
    }

    /**
     * Preview is bound before analysis. Both use the same cameraSelector and lifecycle owner, and
     * each returns on its own when the provider is null.
     */
    private void bindAllCameraUseCases()
    {
        bindPreviewUseCase();
        bindAnalysisUseCase();
    }

    private void bindPreviewUseCase()
    {
        if (cameraProvider == null)
        {
            return;
        }
        // Unbinds the previous preview before building a new one, so only one preview use case is
        // bound at a time.
        if (previewUseCase != null)
        {
            cameraProvider.unbind(previewUseCase);
        }

        Preview.Builder builder = new Preview.Builder();

        previewUseCase = builder.build();
        // Without the surface provider the preview would have nowhere to render, and previewView
        // would stay blank even though the camera is bound.
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());
        // Binding to this activity's lifecycle lets CameraX open and close the camera as the
        // activity starts and stops, with no explicit release call.
        cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase);
    }

    private void bindAnalysisUseCase()
    {
        if (cameraProvider == null)
        {
            return;
        }
        if (analysisUseCase != null)
        {
            cameraProvider.unbind(analysisUseCase);
        }
        // The old processor is stopped before being replaced, so two processors never handle
        // frames from the same analysis stream.
        if (imageProcessor != null)
        {
            imageProcessor.stop();
        }
        try
        {
            ConsoleLogger.infoConsole(getClass(), "Using Barcode Detector Processor");
            // This activity is passed for both constructor arguments. Because it implements
            // ExchangeScannedData, decoded values come back into sendScannedCode below.
            imageProcessor = new BarcodeScannerProcessor(this, this);

        }
        catch (Exception e)
        {
            // If the processor cannot be built, the method logs, shows a toast and returns with no
            // analysis use case bound. The preview bound just before keeps showing, but nothing
            // gets decoded.
            ConsoleLogger.errorConsole(getClass(), "Can not create image processor.");
            ToastMaker.error(this, "Can not create image processor: " + e.getLocalizedMessage());
            return;
        }

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();

        analysisUseCase = builder.build();

        // The new binding must re-send the image size to the overlay, so the first frame it
        // delivers triggers the size update in the analyzer.
        needUpdateGraphicOverlayImageSourceInfo = true;


        // The main executor runs the analyzer on the UI thread. As a result, the overlay update
        // and the needUpdateGraphicOverlayImageSourceInfo flag are only touched from that thread,
        // and frames are handled one after another on it.
        analysisUseCase.setAnalyzer(

                ContextCompat.getMainExecutor(this),
                imageProxy ->
                {
                    // The overlay needs the source size once; width and height swap when the image is rotated
                    if (needUpdateGraphicOverlayImageSourceInfo)
                    {
                        // With the front lens the picture is mirrored, so the overlay is told to
                        // flip its drawing horizontally.
                        boolean isImageFlipped = lensFacing == CameraSelector.LENS_FACING_FRONT;
                        int rotationDegrees = imageProxy.getImageInfo()
                                .getRotationDegrees();
                        // For example, a 640x480 buffer with rotation 90 makes the overlay use
                        // 480x640, matching the upright image; at rotation 0 or 180 it keeps
                        // 640x480.
                        if (rotationDegrees == 0 || rotationDegrees == 180)
                        {
                            graphicOverlay.setImageSourceInfo(imageProxy.getWidth(), imageProxy.getHeight(), isImageFlipped);
                        }
                        else
                        {
                            graphicOverlay.setImageSourceInfo(imageProxy.getHeight(), imageProxy.getWidth(), isImageFlipped);
                        }
                        needUpdateGraphicOverlayImageSourceInfo = false;
                    }
                    try
                    {
                        // Only MlKitException is caught here. A failing frame is logged and
                        // toasted, and analysis carries on with the next frame, so repeated
                        // failures can show repeated toasts.
                        imageProcessor.processImageProxy(imageProxy, graphicOverlay);
                    }
                    catch (MlKitException e)
                    {
                        ConsoleLogger.errorConsole(getClass(),"Failed to process image. Error: " + e.getLocalizedMessage());
                        ToastMaker.error(this, e.getLocalizedMessage());
                    }
                });

        // Adds analysis to the same lifecycle and selector as the preview, so both use cases share
        // one camera.
        cameraProvider.bindToLifecycle(/* lifecycleOwner= */this, cameraSelector, analysisUseCase);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        //Handle on permission granted
        Log.i(TAG, "Permission granted!");
        // Binds only if the camera permission is now held; when it was refused, the screen stays
        // without preview or analysis. The super call still runs afterwards in either case.
        if (allPermissionsGranted(new String[]{"android.permission.CAMERA"}))
        {
            bindAllCameraUseCases();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


   // Send the scanned code to correct view that requested it based on last view that was called
   @Override
   public void sendScannedCode(String scannedCode)
   {
        // Posting to the main looper runs the routing, the dialog callbacks and onBackPressed on
        // the UI thread, whatever thread the processor calls from.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post( ()-> {

            // A null or empty code returns before onBackPressed, so the scanner stays open and
            // keeps analysing frames.
            if(scannedCode == null || scannedCode.isEmpty()) return;

            // Routing uses the dialog DialogManager currently holds. textFieldType picks the case,
            // and within a case the first instanceof test that matches gets the code, so at most
            // one receiver is called.
            DialogManager dm = DialogManager.getInstance();
            DialogView dialogView = dm.getDialog();


            if(dialogView != null)
            {
                // The same dialog class can appear under several field types with different
                // receiving methods. For example, WarehouseBinMovementSearchDialog gets the
                // product field under Product and the bin field under Bin. The caller's field type
                // is what separates them.
                switch (textFieldType)
                {
                    case KEY_TEXT_FIELD_TYPE_ORDER_TRACKING:
                        if(dialogView instanceof ScanOrderTrackingNumberDialogView)
                        {
                            ScanOrderTrackingNumberDialogView sotn = (ScanOrderTrackingNumberDialogView) dialogView;
                            sotn.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof OrderSearchDialogView)
                        {
                            OrderSearchDialogView osd = (OrderSearchDialogView) dialogView;
                            osd.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof SkubloxBarcodeScanDialogView)
                        {
                            SkubloxBarcodeScanDialogView sbs = (SkubloxBarcodeScanDialogView) dialogView;
                            sbs.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof ScanContainerQRCodeDialogView)
                        {
                            ScanContainerQRCodeDialogView scq = (ScanContainerQRCodeDialogView) dialogView;
                            scq.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof SearchShippingContainersDialogView)
                        {
                            SearchShippingContainersDialogView ssc = (SearchShippingContainersDialogView) dialogView;
                            ssc.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof PackAndShipSearchDialogView)
                        {
                            PackAndShipSearchDialogView psshv = (PackAndShipSearchDialogView) dialogView;
                            psshv.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof ConfirmSkubloxSortDialogView)
                        {
                            ConfirmSkubloxSortDialogView csb = (ConfirmSkubloxSortDialogView) dialogView;
                            csb.onReturnFromCameraScanner(scannedCode);
                        }
                        break;
                    // Product scans. Most dialogs receive the code through
                    // onReturnFromCameraScanner, but a few expose a product-field-specific method
                    // instead.
                    case KEY_TEXT_FIELD_TYPE_PRODUCT:

                        // This dialog has a dedicated product-field receiver rather than the
                        // generic one.
                        if (dialogView instanceof ProductActionScanToAddQtyDialog)
                        {
                            ProductActionScanToAddQtyDialog pas = (ProductActionScanToAddQtyDialog) dialogView;
                            pas.onReturnFromCameraScannerProductField(scannedCode);
                        }
                        else if (dialogView instanceof ProductSearchDialogView)
                        {
                            ProductSearchDialogView psd = (ProductSearchDialogView) dialogView;
                            psd.onReturnFromCameraScanner(scannedCode);
                        }
                        else if (dialogView instanceof PickListSearchDialogView)
                        {
                            PickListSearchDialogView plsd = (PickListSearchDialogView) dialogView;
                            plsd.onReturnFromCameraScanner(scannedCode);
                        }
                        else if (dialogView instanceof ReceivePOSearchDialog)
                        {
                            ReceivePOSearchDialog rp = (ReceivePOSearchDialog) dialogView;
                            rp.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof VendorCentralPicklistSearchDialogView)
                        {
                            VendorCentralPicklistSearchDialogView vc = (VendorCentralPicklistSearchDialogView) dialogView;
                            vc.onReturnFromCameraScanner(scannedCode);
                        }
                        else if (dialogView instanceof DialogExitTextWithSpinner)
                        {
                            DialogExitTextWithSpinner dexts = (DialogExitTextWithSpinner) dialogView;
                            dexts.onReturnFromCameraScanner(scannedCode);
                        }
                        else if (dialogView instanceof KitLotNumbersSearchDialog)
                        {
                            KitLotNumbersSearchDialog klns = (KitLotNumbersSearchDialog) dialogView;
                            klns.onReturnFromCameraScanner(scannedCode);
                        }
                        else if (dialogView instanceof SearchProductFlagsDialog)
                        {
                            SearchProductFlagsDialog spfd = (SearchProductFlagsDialog) dialogView;
                            spfd.onReturnFromCameraScanner(scannedCode);
                        }
                        else if( dialogView instanceof  SerialSearchDialogView)
                        {
                            SerialSearchDialogView ssdv = (SerialSearchDialogView) dialogView;
                            ssdv.onReturnFromCameraScanner(scannedCode);
                        }
                        else if (dialogView instanceof  WarehouseBinMovementSearchDialog)
                        {
                            WarehouseBinMovementSearchDialog wbm = (WarehouseBinMovementSearchDialog) dialogView;
                            wbm.onReturnFromCameraScannerProductField(scannedCode);
                        }
                        else if(dialogView instanceof FBAPickListSearchDialogView)
                        {
                           FBAPickListSearchDialogView fbaPickListSearchDialogView = (FBAPickListSearchDialogView) dialogView;
                              fbaPickListSearchDialogView.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof FBABoxContentSearchDialogVIew)
                        {
                            FBABoxContentSearchDialogVIew fbaBoxContentSearchDialogVIew = (FBABoxContentSearchDialogVIew) dialogView;
                            fbaBoxContentSearchDialogVIew.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof FBARemovalSearchDialogView)
                        {
                            FBARemovalSearchDialogView fbaRemovalSearchDialogView = (FBARemovalSearchDialogView) dialogView;
                            fbaRemovalSearchDialogView.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof WFSPicklistSearchDialogView)
                        {
                            WFSPicklistSearchDialogView wfs = (WFSPicklistSearchDialogView) dialogView;
                            wfs.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof AWDOrdersSearchDialogView)
                        {
                            AWDOrdersSearchDialogView awd = (AWDOrdersSearchDialogView) dialogView;
                            awd.onReturnFromCameraScanner(scannedCode);
                        }
                        else if (dialogView instanceof ReceiveContainerSearchDialogView)
                        {
                            ReceiveContainerSearchDialogView receiveContainerSearchDialogView = (ReceiveContainerSearchDialogView) dialogView;
                            receiveContainerSearchDialogView.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof ReceiveRMASearchDialog)
                        {
                            ReceiveRMASearchDialog receiveRMASearchDialog = (ReceiveRMASearchDialog) dialogView;
                            receiveRMASearchDialog.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof PutAwayListSearchDialogView)
                        {
                            PutAwayListSearchDialogView putAwayListSearchDialogView = (PutAwayListSearchDialogView) dialogView;
                            putAwayListSearchDialogView.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof W2WTransferSearchDialogView)
                        {
                            W2WTransferSearchDialogView w2WTransferSearchDialogView = (W2WTransferSearchDialogView) dialogView;
                            w2WTransferSearchDialogView.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof OneWayTransferSearchDialogView)
                        {
                            OneWayTransferSearchDialogView oneWayTransferSearchDialogView = (OneWayTransferSearchDialogView) dialogView;
                            oneWayTransferSearchDialogView.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof KitAssemblyStartDialog)
                        {
                            KitAssemblyStartDialog kitAssemblyStartDialog = (KitAssemblyStartDialog) dialogView;
                            kitAssemblyStartDialog.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof ProductITF14AddDialogView)
                        {
                            ProductITF14AddDialogView productITF14AddDialogView = (ProductITF14AddDialogView) dialogView;
                            productITF14AddDialogView.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof AddKitComponentDialogView)
                        {
                            AddKitComponentDialogView addKitComponentDialogView = (AddKitComponentDialogView) dialogView;
                            addKitComponentDialogView.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof KitAssemblyScanComponentSerialDialog)
                        {
                            KitAssemblyScanComponentSerialDialog kitAssemblyScanComponentSerialDialog = (KitAssemblyScanComponentSerialDialog) dialogView;
                            kitAssemblyScanComponentSerialDialog.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof CreateSimpleProductDialogView)
                        {
                            CreateSimpleProductDialogView createSimpleProductDialogView = (CreateSimpleProductDialogView) dialogView;
                            createSimpleProductDialogView.onReturnFromCameraScannerProductField(scannedCode);
                        }
                        else if (dialogView instanceof LoginWith2DBarcodeDialogView)
                        {
                            LoginWith2DBarcodeDialogView loginWith2DBarcodeDialogView = (LoginWith2DBarcodeDialogView) dialogView;
                            loginWith2DBarcodeDialogView.onReturnFromCameraScanner(scannedCode);
                        }



                        break;
                    // Bin2 serves only PutAwayListCreate_DialogView and fills its inter-bin field.
                    // The same dialog under Bin gets the code in its original-bin field instead.
                    case KEY_TEXT_FIELD_TYPE_BIN2:
                        if (dialogView instanceof PutAwayListCreate_DialogView)
                        {
                            PutAwayListCreate_DialogView pal = (PutAwayListCreate_DialogView) dialogView;
                            pal.onReturnFromCameraScannerInterBin(scannedCode);
                        }
                        break;

                    // Bin scans. Several dialogs use a bin-field-specific receiver, and
                    // BuildPalletDialogView uses its own bin method.
                    case KEY_TEXT_FIELD_TYPE_BIN:

                        if (dialogView instanceof ProductProgressQtyDialog)
                        {
                            ProductProgressQtyDialog ppq = (ProductProgressQtyDialog) dialogView;
                            ppq.onReturnFromCameraScannerBinField(scannedCode);
                        }
                        else if (dialogView instanceof AddProductToBinDialog)
                        {
                            AddProductToBinDialog aptb = (AddProductToBinDialog) dialogView;
                            aptb.onReturnFromCameraScannerBinField(scannedCode);
                        }
                        else if (dialogView instanceof BinTransferDialogView)
                        {
                            BinTransferDialogView btdv = (BinTransferDialogView) dialogView;
                            btdv.onReturnFromCameraScannerBinField(scannedCode);
                        }
                        else if (dialogView instanceof WarehouseBinMovementSearchDialog)
                        {
                            WarehouseBinMovementSearchDialog wbm = (WarehouseBinMovementSearchDialog) dialogView;
                            wbm.onReturnFromCameraScannerBinField(scannedCode);
                        }
                        else if (dialogView instanceof BinSearchDialogView)
                        {
                            BinSearchDialogView bsdv = (BinSearchDialogView) dialogView;
                            bsdv.onReturnFromCameraScanner(scannedCode);
                        }
                        else if (dialogView instanceof PutAwayListCreate_DialogView)
                        {
                            PutAwayListCreate_DialogView pal = (PutAwayListCreate_DialogView) dialogView;
                            pal.onReturnFromCameraScannerOrgBin(scannedCode);
                        }
                        else if (dialogView instanceof SimpleEditTextDialogView)
                        {
                            SimpleEditTextDialogView setdv = (SimpleEditTextDialogView)dialogView;
                            setdv.onReturnFromCameraScanner(scannedCode);
                        }
                        else if (dialogView instanceof CycleCountBinSearchDialogView)
                        {
                            CycleCountBinSearchDialogView ccs = (CycleCountBinSearchDialogView) dialogView;
                            ccs.onReturnFromCameraScanner(scannedCode);
                        }
                        else if(dialogView instanceof BuildPalletDialogView)
                        {
                             BuildPalletDialogView buildPalletDialogView = (BuildPalletDialogView) dialogView;
                               buildPalletDialogView.onReturnFromCameraScannerBin(scannedCode);
                        }
                        else if(dialogView instanceof ProductWithBinFieldDialogView)
                        {
                            ProductWithBinFieldDialogView productWithBinFieldDialogView = (ProductWithBinFieldDialogView) dialogView;
                            productWithBinFieldDialogView.onReturnFromCameraScanner(scannedCode);
                        }
                        break;
                    // Pallet scans reach only SearchPalletDialogView; any other open dialog drops
                    // the code.
                    case KEY_TEXT_FIELD_TYPE_PALLET:
                        if (dialogView instanceof SearchPalletDialogView)
                        {
                            SearchPalletDialogView spd = (SearchPalletDialogView) dialogView;
                            spd.onReturnFromCameraScanner(scannedCode);
                        }
                        break;


                     // UPC scans reach only the UPC field of CreateSimpleProductDialogView.
                     case KEY_TEXT_FIELD_TYPE_UPC:
                          if(dialogView instanceof CreateSimpleProductDialogView)
                          {
                                CreateSimpleProductDialogView createSimpleProductDialogView = (CreateSimpleProductDialogView) dialogView;
                                createSimpleProductDialogView.onReturnFromCameraScannerUPCField(scannedCode);
                          }
                          break;
                    // Warehouse-event scans go to either the search dialog or the QR-code dialog,
                    // whichever is currently held by DialogManager.
                    case KEY_TEXT_FIELD_TYPE_WAREHOUSE_EVENTS:

                        if(dialogView instanceof WarehouseEventsSearchDialogView)
                        {
                            WarehouseEventsSearchDialogView warehouseEvents = (WarehouseEventsSearchDialogView) dialogView;
                            warehouseEvents.onReturnFromCameraScanner(scannedCode);
                        }

                        else if(dialogView instanceof WarehouseEventScanQrCodeDialogView)
                        {
                            WarehouseEventScanQrCodeDialogView warehouseEventScanQrCodeDialogView = (WarehouseEventScanQrCodeDialogView) dialogView;
                            warehouseEventScanQrCodeDialogView.onReturnFromCameraScanner(scannedCode);
                        }
                     // Field types with no case deliver nothing, but execution still reaches
                     // onBackPressed and the scanner closes.
                     default:
                        break;

                }
            }
            else
            {
                // With no dialog open, only a Product scan whose previous activity is
                // SkuToSkuTransferActivity is delivered; every other combination drops the code.
                Activity previousActivity = ActivityLauncher.getInstance().getPreviousActivity();
                if(textFieldType.equals(KEY_TEXT_FIELD_TYPE_PRODUCT) &&
                        previousActivity instanceof SkuToSkuTransferActivity)
                {
                    SkuToSkuTransferActivity sts = (SkuToSkuTransferActivity) previousActivity;
                    sts.onReturnFromCameraScanner(scannedCode);

                }

            }


            // Closes the scanner after every non-empty code, delivered or not, so each launch
            // yields at most one delivered scan.
            onBackPressed();

        });


    }

}
