/*
 * Describes a print job for the RTS hub: target printer, thermal flag, data format, copy count,
 * page size, fit-to-page flag and the page contents as strings. It round-trips through JSON with
 * Gson. fromJson parses the JSON into a new instance, and copy then moves every field into this
 * one, so an existing reference is updated in place. PrintDataFormat maps each format to an
 * integer from 0 to 3 and back.
 */
package com.mobile.skustack.models.requests.rts;

import android.util.Size;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobile.skustack.RTSSignalRReceiverHubConnection;
import com.mobile.skustack.interfaces.ICopyable;
import com.mobile.skustack.interfaces.IGson;
import com.mobile.skustack.log.Trace;

import java.util.ArrayList;

public class PrintJob implements IGson, ICopyable<PrintJob> {


    private String printerName;
    private boolean printToThermal = true;
    private PrintDataFormat printDataFormat = PrintDataFormat.PDF;
    private int copies = 1;
    private Size pageSize;
    private boolean fitToPage = true;
    private ArrayList<String> pages = new ArrayList<>();


    public PrintJob() {

    }


    /**
     * Either value of the flag gives the same result: the printer name the RTS hub connection
     * reports as selected, with every other field keeping its initial value.
     */
    public PrintJob(boolean defaultPrinter) {

        this.printerName = RTSSignalRReceiverHubConnection
                .getInstance()
                .getSelectedPrinter();
    }


    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public boolean isPrintToThermal() {
        return printToThermal;
    }

    public void setPrintToThermal(boolean printToThermal) {
        this.printToThermal = printToThermal;
    }

    public PrintDataFormat getPrintDataFormat() {
        return printDataFormat;
    }

    public void setPrintDataFormat(PrintDataFormat printDataFormat) {
        this.printDataFormat = printDataFormat;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public Size getPageSize() {
        return pageSize;
    }

    public void setPageSize(Size pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<String> getPages() {
        return pages;
    }

    public void setPages(ArrayList<String> pages) {
        this.pages = pages;
    }

    public enum PrintDataFormat {
        Text(0),
        Image(1),
        PDF(2),
        ZPL(3);

        int value;

        PrintDataFormat(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }

        /**
         * Returns null for any number outside 0 to 3, so callers must handle a missing format; for
         * example, fromValue(3) gives ZPL and fromValue(4) gives null.
         */
        public static PrintDataFormat fromValue(int value) {
            try {
                if (value == 0) {
                    return PrintDataFormat.Text;
                }
                if (value == 1) {
                    return PrintDataFormat.Image;
                }
                if (value == 2) {
                    return PrintDataFormat.PDF;
                }
                if (value == 3) {
                    return PrintDataFormat.ZPL;
                }
            } catch (Exception ex) {
                Trace.printStackTrace(PrintDataFormat.class, ex);
            }
            return null;
        }


        public static PrintDataFormat fromValue(String value) {
            return fromValue(value, Text);
        }


        /**
         * valueOf needs the exact constant name, so "PDF" gives PDF. For "pdf", an unknown name or
         * null, valueOf throws, the stack trace is logged and defaultValue is returned; the
         * one-argument overload uses Text as that default.
         */
        public static PrintDataFormat fromValue(String value, PrintDataFormat defaultValue) {
            PrintDataFormat printDataFormat = defaultValue;
            try {
                printDataFormat = PrintDataFormat.valueOf(value);
            } catch (Exception ex) {
                Trace.printStackTrace(PrintDataFormat.class, ex);
            }
            return printDataFormat;
        }
    }


    @Override
    public void copy(PrintJob object) {
        this.printerName = object.printerName;
        this.printToThermal = object.printToThermal;
        this.printDataFormat = object.printDataFormat;
        this.copies = object.copies;
        this.pageSize = object.pageSize;
        this.fitToPage = object.fitToPage;
        this.pages = object.pages;
    }


    @Override
    public String toJson() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(PrintJob.this);
    }

    @Override
    public void fromJson(String json) {
        // Gson builds the instance through the no-argument constructor, so fields missing from the
        // JSON keep the values a new PrintJob starts with, such as one copy and PDF format.
        Gson gson = new GsonBuilder().create();
        PrintJob printJob = gson.fromJson(json, PrintJob.class);
        copy(printJob);
    }
}
