package com.mobile.skustack.utils;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.models.products.info.MetricInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static helpers for converting weights and dimensions between metric and imperial units, writing
 * the results into one shared MetricInfo.
 */
public class MetricUtils {

    /**
     * Shared by every call, so results from one getNewMetricInfo call are replaced by the next;
     * callers should not keep writing through an older instance.
     */
    static MetricInfo metricInfo = new MetricInfo();
    public static final double
            lb_kg_constant = 2.2046,
            dimension_constant = 2.54,
            cubic_cm_constant = 16.3871;
    /**
     * Builds a fresh MetricInfo on each call and fills it. Imperial converts the inputs from
     * metric, and Metric converts them to metric. The returned object is the shared field itself.
     */
    public static MetricInfo getNewMetricInfo(AppSettings.UnitOfMeasureType unitOfMeasureType, double totalWeightToMetrics, double length, double width, double height){
        metricInfo = new MetricInfo();
        switch(unitOfMeasureType) {
            case Imperial:
                convertWeightFromMetric(totalWeightToMetrics);
                convertDimensionsFromMetric(length, "l");
                convertDimensionsFromMetric(width, "w");
                convertDimensionsFromMetric(height, "h");
                break;
            case Metric:
                convertWeightToMetric(totalWeightToMetrics);
                convertDimensionsToMetric(length, "l");
                convertDimensionsToMetric(width, "w");
                convertDimensionsToMetric(height, "h");
                break;
        }

        return metricInfo;
    }


    /**
     * Will update the fields of the global Metric Info object
     *
     * @param totalWeightInPounds - the total weight in imperial units (lbs)
     */
    private static void convertWeightToMetric(double totalWeightInPounds){
        ConsoleLogger.infoConsole(MetricUtils.class, "convertWeightTOMetric");
        //the total amount of weight to convert to metric measurements
        double totalWeightInMetrics = totalWeightInPounds / lb_kg_constant;
        ConsoleLogger.infoConsole(MetricUtils.class, "totalWeightInMetrics: " + totalWeightInMetrics);

        //round the metric weight to at most 3 decimal places
        DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
        // HALF_UP makes a trailing 5 round away from zero, so 4.5355 becomes 4.536.
        df.setRoundingMode(RoundingMode.HALF_UP);
        String formattedMetricWeight = df.format(totalWeightInMetrics);
        ConsoleLogger.infoConsole(MetricUtils.class, "formattedMetricWeight: " + formattedMetricWeight);

        //parse the weight to a double
        double totalWeight_parsed = Double.parseDouble(formattedMetricWeight);
        //get the whole number (kg)
        double totalWeight_wholeNumber = Math.floor(totalWeight_parsed);
        //update the gram/kg values
        metricInfo.setLb_kg_field(totalWeight_wholeNumber);
        // Example: 4.536 gives 4 in the kg field and about 536 in the gram field. Binary doubles
        // can leave a tiny fraction on the grams.
        metricInfo.setOz_g_field((totalWeight_parsed - totalWeight_wholeNumber) * 1000);
    }

    /**
     * Will update the fields of the global Metric Info object
     *
     * @param kilograms - the total metric weight in kilograms
     */
    private static void convertWeightFromMetric(double kilograms){
        //convert to imperial lbs
        double lbs = kilograms * lb_kg_constant;
        // The whole-pound part comes from the text before the decimal point and the ounces from
        // the text after it. Example: 2 kg gives 4.4092 lb, so 4 lb and 0.4092 * 16 = 6.5472 oz.
        String convertedToString = String.valueOf(lbs);
        String[] split = convertedToString.split("\\.");
        //update the lb/oz values of the metric info object
        metricInfo.setLb_kg_field(Double.parseDouble(split[0]));
        metricInfo.setOz_g_field(Double.parseDouble("0." + split[1]) * WeightUtils.OZS);
    }

    /**
     * Example: 2500 g gives {2, 500}. The kilograms are truncated toward zero by the int cast.
     */
    public static float[] getKilogramsAndGramsFloatArray(double totalGrams){
        float kilograms = (int)(totalGrams / 1000);
        float grams = (float)(totalGrams % 1000);
        return new float[]{kilograms, grams};
    }

    public static double convertCubicInchesToCubicCM(double cubicInches){
        // new BigDecimal(double) keeps the exact binary value of the product, so the plain string
        // can show many digits. Example: 1 in³ is about 16.3871 cm³.
        BigDecimal cubicCM = new BigDecimal(cubicInches * cubic_cm_constant);
        String cubicCMAsString = cubicCM.toPlainString();
        ConsoleLogger.infoConsole(MetricUtils.class, "Cubic CM: " + cubicCMAsString);
        return cubicCM.doubleValue();
    }


    /**
     * will update the global metric object using the converted dimensions
     * @param dimension_unconverted - the value of the dimension to convert to metric
     * @param whichDimension - l for length, w for width, h for height
     */
    private static void convertDimensionsToMetric(double dimension_unconverted, String whichDimension){
        // Inches to centimetres. Example: 10 in gives 25.4 cm. An unknown dimension key converts
        // but stores nothing.
        double converted = dimension_unconverted * dimension_constant;

        switch (whichDimension){
            case "l":
                metricInfo.setLength_field(converted);
                break;
            case "w":
                metricInfo.setWidth_field(converted);
                break;
            case "h":
                metricInfo.setHeight_field(converted);
                break;
        }
    }

    /**
     * will update the global metric object using the converted dimensions
     * @param dimension_unconverted - the metric value of the dimension to convert to imperial units
     * @param whichDimension - l for length, w for width, h for height
     */
    private static void convertDimensionsFromMetric(double dimension_unconverted, String whichDimension){
        // Centimetres to inches. Example: 25.4 cm gives 10 in. An unknown key stores nothing.
        double converted = dimension_unconverted / dimension_constant;

        switch (whichDimension){
            case "l":
                metricInfo.setLength_field(converted);
                break;
            case "w":
                metricInfo.setWidth_field(converted);
                break;
            case "h":
                metricInfo.setHeight_field(converted);
                break;
        }
    }


    /**
     *
     * @param dimension - the metric dimension to convert to imperial units
     * @return - the dimension converted to imperial units (total inches)
     */
    public static double getTotalInchesFromMetric(double dimension){
        return dimension/dimension_constant;
    }

    /**
     * Example: 1 kg and 500 g give 1.5 kg, then 3.3069 lb, then 52.9104 oz.
     */
    public static double getTotalOzFromMetric(double kilograms, double grams){
        //combine the weights into total kilograms
        double totalKGAndG = kilograms + (grams/1000);
        //convert to imperial lbs
        double lbs = (totalKGAndG * lb_kg_constant);
        return WeightUtils.convertPoundsToOzs(lbs);
    }

}
