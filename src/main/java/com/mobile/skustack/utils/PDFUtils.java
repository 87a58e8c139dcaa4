/*
 * Sends a base64 PDF to a conversion service and prints the ZPL page it returns. The request is
 * queued asynchronously, so the method returns before any result arrives. On success the page
 * content goes to the shared printer manager, while a non-success response or a network failure is
 * only logged.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.printerlabels.ZplPage;
import com.mobile.skustack.models.requests.zpl.PDFToZPLBody;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.services.ZplApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PDFUtils {

  public static void convertPDFToZPLAndPrint(String base64){
    ZplApiService zplApiService = ApiUtils_New.getZplApiService();
    PDFToZPLBody body = new PDFToZPLBody();
    body.setBase64(base64);
    // Resolution passed to the service, fixed for every call.
    int dpi = 203;
    Call<ZplPage> call = zplApiService.convertPdfToZpl(dpi, body);
    call.enqueue(new Callback<ZplPage>() {
      @Override
      public void onResponse(Call<ZplPage> call, Response<ZplPage> response) {
        if(response.isSuccessful()){
          // Inside the anonymous callback, getClass() yields the callback's class rather than
          // PDFUtils.
          ConsoleLogger.infoConsole(getClass(), "convertPDFToZPL successful");
          ZplPage zplPage = response.body();
          PrinterManager.getInstance().printZPLFormat(zplPage.getContent(), 1);

        }
        else{
          ConsoleLogger.infoConsole(getClass(), "Failed to Convert file to zpl");
        }
      }

      @Override
      public void onFailure(Call<ZplPage> call, Throwable t) {
        ConsoleLogger.infoConsole(getClass(), "onFailure called");
        Trace.printStackTrace(getClass(), t);
      }
    });
  }

}
