/*
 * Declares string constants that name individual settings, so other code can refer to each setting
 * through one field instead of repeating a literal. Only the string values can be compared at run
 * time. Many values differ from their field names in wording, letter case or the presence of the
 * key_ prefix, so a value can never be inferred from its field name. Renaming a field while
 * keeping its value leaves every string unchanged. Editing a value produces a different string for
 * all code that reads that field.
 */
package com.mobile.skustack.constants;

/**
 * Fields in an interface are implicitly public, static and final, so the modifiers written on each
 * line add nothing. Every value is a compile-time constant String, which Java copies into each
 * class that reads it, so an edited value reaches a class only when that class is recompiled.
 */
public interface SettingsPrefs {
	/**
	 * Unlike the key_ fields, this value is the field name itself in upper case; String comparison
	 * is case-sensitive, so "screen_orientation" would be a different string.
	 */
	public static final String SCREEN_ORIENTATION = "SCREEN_ORIENTATION";

	/**
	 * The value names put-away while the field names receiving, so searching the source for
	 * "receiving" will not find this string; the value, not the field name, is what other code
	 * compares.
	 */
	public static final String key_receivingEnabledBox = "putAwayEnabledBox";//TODO rename
	public static final String key_unitOfMeasure = 				"unitOfMeasure";//TODO rename

	public static final String key_pickListEnabledBox = 	"pickListEnabledBox";
	/**
	 * The field says AutoEnter but the value ends in AutoScan and keeps the key_ prefix; the bin
	 * auto-enter field below has the same Enter/Scan mismatch without the prefix.
	 */
	public static final String key_pickListAutoEnter = 	"key_pickListAutoScan";
	public static final String key_pickListAutoUpdate = 		"key_pickListAutoUpdate";

	/**
	 * The value is "binAutonScan", spelled as it stands and with no key_ prefix; changing that
	 * spelling would produce a different string.
	 */
	public static final String key_binAutonEnter = 			"binAutonScan";
	public static final String key_binUpdateEnabledBox = 		"binUpdateEnabledBox";
	/**
	 * This field and the bin-transfer field below put their context and the key_ prefix in front
	 * of the suffix requireComponentSerialScaIfNecessary, while the kit-assembly field near the
	 * end uses the bare suffix, so the three strings differ.
	 */
	public static final String key_binCycleCount_requireComponentSerialScaIfNecessary = "key_binCycleCount_requireComponentSerialScaIfNecessary";
	public static final String key_binTransfer_requireComponentSerialScaIfNecessary = "key_binTransfer_requireComponentSerialScaIfNecessary";
	
	public static final String key_focusFieldWhenProgressDialogOpen = "focusFieldWhenProgressDialogOpen";
	public static final String key_autoCloseSuccessDialog = "autoCloseSuccessDialog";
	
	public static final String key_forceProductScan = "forceProductScan";
	public static final String key_receivingAutoEnter = "receivingAutoEnter";
	public static final String key_prefillPreviousReceivedIntoBin = "key_prefillPreviousReceivedIntoBin";
	public static final String key_autoReceive_WhenProductQtyIsFullyReceived = "key_autoReceive_WhenProductQtyIsFullyReceived";
	
	public static final String key_displayNameInPickDialog = "key_displayNameInPickDialog";
	/**
	 * Plural field name, singular value: the string is "key_rememberWorkTask" with no trailing s.
	 */
	public static final String key_rememberWorkTasks = "key_rememberWorkTask";
	/**
	 * No key_ prefix in this value, while the two ship-verify fields after it carry one.
	 */
	public static final String key_enableShipVerify = "enableShipVerify";
	public static final String key_allowShipVerifyAdvanced = "key_allowShipVerifyAdvanced";
	public static final String key_autoCloseWhenShipVerified = "key_autoCloseWhenShipVerified";
	
	/**
	 * The value drops the word Page that the page-enabled fields below keep in their values.
	 */
	public static final String key_productPageEnabled = "productEnabled";
	public static final String key_productAllowSearch = "productAllowSearch";
	public static final String key_displayNameInAdjustTransferDialog = "key_displayNameInAdjustTransferDialog";
	
	public static final String key_productAllowCreate = "productAllowCreate";
	public static final String key_productSimpleCreateOnly = "productSimpleCreateOnly";
	public static final String key_productAllowEditInfo = "productAllowEditInfo";
	
	public static final String key_rmaPageEnabled = "rmaPageEnabled";
	/**
	 * The field name uses upper-case WITR but the value starts with lower-case "witr"; the OWT and
	 * Sku2Sku fields follow the same pattern.
	 */
	public static final String key_WITRPageEnabled = "witrPageEnabled";
	public static final String key_fbaPageEnabled = "fbaPageEnabled";
	public static final String key_OWTPageEnabled = "owtPageEnabled";
	public static final String key_Sku2SkuPageEnabled = "sku2skuPageEnabled";
	public static final String key_kitAssemblyPageEnabled = "kitAssemblyPageEnabled";
	public static final String key_enablePickAndShip = "key_enablePickAndShip";
	
	/**
	 * The value begins with a capital E and has no prefix, unlike most values here.
	 */
	public static final String key_enforceRestockIntoBin = "EnforceRestockIntoBin";
	
	public static final String key_sendPOReceivedEmailOnLeavePO = "key_sendPOReceivedEmailOnLeavePO";
	public static final String key_sendEmailOnLeavePOParentSetting = "key_sendEmailOnLeavePOParentSetting";
	public static final String key_excludeBinsWithNoExistingQtyForReceiving = "excludeBinsWithNoExistingQtyForReceiving";
	public static final String key_hideZeroQtyBins = "hideZeroQtyBins";
	
	/**
	 * The value differs from the field name in wording and case: it reads
	 * "OnlyLoadReleaseforReceiving", with Load added and a lower-case f.
	 */
	public static final String key_onlyReleaseForReceiving = "OnlyLoadReleaseforReceiving";
	public static final String key_allowPartialPickedPrint = "key_allowPartialPickedPrint";
	public static final String key_allowOverpickRestockList = "allowOverpickRestockList";
	/**
	 * The field starts with upper-case Require, but the value is
	 * "key_requireSerialScanWhenGrading" in lower case; the picking counterpart near the end keeps
	 * the capital R in both.
	 */
	public static final String key_RequireSerialScanWhenGrading = "key_requireSerialScanWhenGrading";
	public static final String key_autoClosePickList = "key_autoClosePickList";
	public static final String key_allowUnpick = "key_allowUnpick";
	public static final String key_hideReadAnnouncements = "key_hideReadAnnouncements";
	public static final String key_EnforceSingleUnitScanPutAway = "key_EnforceSingleUnitScanPutAway";
	public static final String key_enableWarningWhenOverReceiving = "key_enableWarningWhenOverReceiving";
	public static final String key_restrictBinTransferBetweenRegions = "key_restrictBinTransferBetweenRegions";
	
	public static final String key_ShipFromWarehouseWarning = "key_ShipFromWarehouseWarning";
	
	public static final String key_allowSkuToSkuTransfer = "allowSkuToSkuTransfer";
	public static final String key_allowManageSerials = "allowManageSerials";
	public static final String key_allowEditAdjustmentReason = "allowEditAdjustmentReason";

	public static final String key_allowAddProduct = "allowAddProduct";
	public static final String key_allowSearchMorePOs = "allowSearchMorePOs";
	/**
	 * This is a different string from enableLargeAdjustmentWarning declared later; the two values
	 * differ by the enable prefix and are separate constants.
	 */
	public static final String key_largeAdjustmentWarning = "largeAdjustmentWarning";
	
	public static final String key_allowManualSerialInput = "allowManualSerialInput";
	public static final String key_allowReceivePO = "allowReceivePO";
	public static final String key_allowTransferInventory = "allowTransferInventory";
	
	public static final String key_autoPopulateQtyFieldWhenBinSelected = "autoPopulateQtyFieldWhenBinSelected";
	public static final String key_autoPrintAfterEveryPicked = "key_autoPrintAfterEveryPicked";
	public static final String key_autoPrintSkuLabelForEveryUnitPicked = "key_autoPrintSkuLabelForEveryUnitPicked";
	public static final String key_autoPrintLabelsOnReceivePO = "autoPrintLabelsOnReceivePO";
	public static final String key_autoPrintProductLabelsOnSkuTransfer = "autoPrintProductLabelsOnSkuTransfer";
	public static final String key_showOrderStatusWhenPrinting = "key_showOrderStatusWhenPrinting";
	
	public static final String key_slideToPick = "key_slideToPick";
	public static final String key_makeErrorSound = "makeErrorSound";
	public static final String key_forceScanBinField = "forceScanBinField";
	public static final String key_forceScanBinFieldDuringPutAway = "forceScanBinFieldDuringPutAway";
	public static final String key_allowManageAliases = "allowManageAliases";
	public static final String key_allowBinCreation = "allowBinCreation";
	public static final String key_bypassSerialNumberValidationWhilePicking = "key_bypassSerialNumberValidationWhilePicking";
	
	public static final String key_downsizeWarehouseImages = "downsizeWarehouseImages";
	
	public static final String key_promptSetDimensions = "promptSetDimensions";
	public static final String key_promptTransferType = "promptTransferType";
	public static final String key_useReceivingBin = "useReceivingBin";
	/**
	 * The value is the field's suffix in upper case, "BIN_UPDATE_QTY_VIA_ADJUST"; because String
	 * comparison is case-sensitive, "bin_update_qty_via_adjust" would not equal it.
	 */
	public static final String key_bin_update_qty_via_adjust = "BIN_UPDATE_QTY_VIA_ADJUST";
	public static final String key_autoCloseKitAssemblyPrepSession = "autoCloseKitAssemblyPrepSession";
	
	public static final String key_sortPOsBySKU = "sortPOsBySKU";
	public static final String key_includeOnlyOpenPOs = "includeOnlyOpenPOs";
	public static final String key_advancedLogging = "advancedLogging";
	
	public static final String key_requirePOSerialScanIfNecessary = "requirePOSerialScanIfNecessary";
	public static final String key_adjustPhysicalLimit = "key_adjustPhysicalLimit";
	public static final String key_forceScanToEditQtyFieldInProductProgressQtyDialog = "forceScanToEditQtyFieldInProductProgressQtyDialog";
	public static final String key_forceScanToEditQtyLimit = "key_forceScanToEditQtyLimit";
	
	/**
	 * Each ...Value field holds its sibling's value plus the suffix Value, for example
	 * "autoPrintLabelsOnReceivePO" + "Value" gives "autoPrintLabelsOnReceivePOValue", so each pair
	 * holds two separate strings.
	 */
	public static final String key_autoPrintLabelsOnReceivePOValue = "autoPrintLabelsOnReceivePOValue";
	public static final String key_autoPrintProductLabelsOnSkuTransferValue = "autoPrintProductLabelsOnSkuTransferValue";
	
	
	//this is a "parent" setting, used to help display the two sub settings
	public static final String key_autoPrintPickListOrderConfirmationLabelsParentSetting = "key_autoPrintPickListOrderConfirmationLabelsParentSetting";
	/**
	 * This child value keeps the key_ prefix, while the next one drops it and writes picklist in
	 * lower case, so neither value can be built from the parent's string.
	 */
	public static final String key_autoPrintPickListOrderConfirmationLabels = "key_autoPrintPickListOrderConfirmationLabels";
	public static final String key_picklistOrderConfirmationLabelIncludeUserName = "picklistOrderConfirmationLabelIncludeUserName";
	
	public static final String key_EnforceSingleUnitScanReceiveToLight = "key_EnforceSingleUnitScanReceiveToLight";
	
	public static final String key_allowAdjustPhysical = "allowAdjustPhysical";
	public static final String key_enableLargeAdjustmentWarning = "enableLargeAdjustmentWarning";
	public static final String key_gradeWhilePickingInGradingWorkOrders = "key_gradeWhilePickingInGradingWorkOrders";
	public static final String key_hideProductImages = "key_hideProductImages";
	public static final String key_SuggestLotNumberPerProduct = "key_SuggestLotNumberPerProduct";
	
	public static final String key_printExpirationDateOnAutoPrintLabelsPO = "key_printExpirationDateOnAutoPrintLabelsPO";
	public static final String key_addSelectedPackageTypeWeightToOrderPackageWeight = "key_addSelectedPackageTypeWeightToOrderPackageWeight";
	public static final String key_autoPrintWhenFullyPicked = "key_autoPrintWhenFullyPicked";
	public static final String key_displayImageNames = "key_displayImageNames";

	public static final String key_useLicensePlatedBin = "useLicensePlatedBin";
			
	public static final String key_autoPick_WhenProductQtyIsFullyPicked = "key_autoPick_WhenProductQtyIsFullyPicked";
	public static final String key_autoClose_WhenProductQtyVerifiedIsFull = "key_autoClose_WhenProductQtyVerifiedIsFull";
	public static final String key_allowUnlockWorkOrder = "key_allowUnlockWorkOrder";
	
	public static final String key_ScanAndShipIsCacheItems = "key_ScanAndShipIsCacheItems";
	
	public static final String key_allowBinCycleCountCommit = "allowBinCycleCountCommit";
	public static final String key_allowBinCycleCountStart = "allowBinCycleCountStart";
	public static final String key_allowBinSearch = "allowBinSearch";
	
	public static final String key_pickListUseLiveData = "key_pickListUseLiveData";
	
	public static final String key_printerPrefs = "key_printerPrefs";
	
	public static final String key_forcePicklistID = "key_forcePicklistID";
	/**
	 * The kit-assembly values below drop the key_ prefix that their field names carry; for example
	 * key_kitAssembly_AllowAssemble holds "kitAssembly_AllowAssemble".
	 */
	public static final String key_kitAssembly_AutoPrintLabels = "kitAssembly_AutoPrintLabels";
	public static final String key_kitAssemblyAllowForceUser = "kitAssemblyAllowForceUser";
	public static final String key_kitAssembly_AllowAssemble = "kitAssembly_AllowAssemble";
	public static final String key_kitAssembly_AllowDisassemble = "kitAssembly_AllowDisassemble";
	public static final String key_kitAssembly_scanToAssemble = "kitAssembly_scanToAssemble";
	/**
	 * The value is only the bare suffix "requireComponentSerialScaIfNecessary", with no
	 * kitAssembly part, unlike the bin cycle count and bin transfer fields, which include their
	 * context in the value.
	 */
	public static final String key_kitAssembly_requireComponentSerialScaIfNecessary = "requireComponentSerialScaIfNecessary";
	
	public static final String key_pickListUseWarehouseRegion = "key_pickListUseWarehouseRegion";
	public static final String key_picklistIncludeNonRegionSuggestions = "key_picklistIncludeNonRegionSuggestions";
	public static final String key_AutoPrintFBALabelWhenPicking = "key_AutoPrintFBALabelWhenPicking";
	public static final String key_AutoPrintFNSKULabelWhenPicking = "key_AutoPrintFNSKULabelWhenPicking";
	public static final String key_requireAdjustmentReason = "requireAdjustmentReason";
	public static final String key_printKitParentSKUOnConfirmationLabel = "key_printKitParentSKUOnConfirmationLabel";
	public static final String key_requireAdjustmentReasonSku2SkuTransfer = "requireAdjustmentReasonSku2SkuTransfer";	
	public static final String key_EnforcePalletQtyPerPalletItem = "key_EnforcePalletQtyPerPalletItem";
	public static final String key_autoFocusScanQtyField = "key_autoFocusScanQtyField";
	public static final String key_autoCloseReceiving = "key_autoCloseReceiving";
	
	public static final String key_RestrictPickingAnOrderNotOnAPicklist = "key_RestrictPickingAnOrderNotOnAPicklist";
	
	public static final String key_RequireSerialScanWhenPicking = "key_RequireSerialScanWhenPicking";
	
	/**
	 * The value is the field name without the key_ prefix.
	 */
	public static final String key_AllowBackOrderPicklistPrinting = "AllowBackOrderPicklistPrinting";
	
	public static final String key_EnterExpirationDateOnFBALabels = "key_EnterExpirationDateOnFBALabels";
	public static final String key_PrintQRLabelsWhenPossible = "PrintQRLabelsWhenPossible";
	public static final String key_defaultOpenAdjustmentWindow = "defaultOpenAdjustmentWindow";
	
	public static final String key_UPCOnConfirmationLabel = "key_UPCOnConfirmationLabel";
	/**
	 * The field begins with upper-case Require, but the value is "key_requireOldestExpiryDate" in
	 * lower case.
	 */
	public static final String key_RequireOldestExpiryDate = "key_requireOldestExpiryDate";

	/**
	 * The value matches the field name exactly, including the key_ prefix.
	 */
	public static final String key_AddInitialScanToQtyPicked = "key_AddInitialScanToQtyPicked";

}
