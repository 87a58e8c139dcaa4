package com.mobile.skustack.retrofit.api.services;

import com.mobile.skustack.models.printerlabels.ZplPage;
import com.mobile.skustack.models.requests.zpl.PDFToZPLBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Converts a PDF document to ZPL at the requested printer resolution.
 */
public interface ZplApiService
{
    /**
     * Sends a pdf document in the request body to convert to ZPL.
     *
     * @param dpi value passed in via retrofits' @Query annotation
     * @param body an instance of {@link PDFToZPLBody} that holds the pdf document
     * @return {@link Call<ZplPage>}
     */
    @POST("zpl/pdf-document-to-zpl-document")
    Call<ZplPage> convertPdfToZpl(@Query("dpi") int dpi, @Body PDFToZPLBody body);
}
