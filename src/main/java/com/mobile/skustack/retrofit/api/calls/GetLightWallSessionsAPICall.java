/*
 * Connects the current user to a light wall for a picklist. getSessions gets the base token and
 * lists the user sessions, and stops with an error toast if another user holds the same picklist
 * on a different wall. Otherwise connectToWall posts the picklist ID to the chosen wall, reusing
 * the same token header. It stores the returned session and the wall on the
 * PicklistPickToLightInstance singleton, and only then runs onSuccess. The static service is
 * created on first use in getSessions before connectToWall needs it.
 */
package com.mobile.skustack.retrofit.api.calls;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.PicklistPickToLightInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.UserSession;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.requests.putToLight.ConnectToWallBody;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.services.LightWallAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.List;
import java.util.function.Supplier;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetLightWallSessionsAPICall
{
    private static LightWallAPIService lightWallAPIService;

    /**
     * onSuccess runs only if both the session list and the connect call succeed. Token failures
     * fall to a no-op onError, so this method adds no message of its own for them.
     */
    public static void getSessions(int picklistId, WallWithSummary wallWithSummary, Supplier<Void> onSuccess)
    {
        // initialize API service
        if (lightWallAPIService == null) { lightWallAPIService = ApiUtils_New.getApiService(); }

        // get user sessions
        BaseTokenAPICall.getToken(apiToken -> {

            //set the call
            Call<List<UserSession>> call = lightWallAPIService.getSessions(apiToken);

            //execute the call
            call.enqueue(new Callback<List<UserSession>>()
            {
                @Override
                public void onResponse(Call<List<UserSession>> call, Response<List<UserSession>> response)
                {
                    if (response.isSuccessful())
                    {
                        // A session blocks the connect only if all three tests hold. For example,
                        // if another user has picklist 12 open on wall 5, connecting picklist 12
                        // to wall 7 is refused. The same user, another picklist, or the same wall
                        // 5 lets the loop go on.
                        for(UserSession session : response.body())
                        {
                            if((session.getUser().getId() != CurrentUser.getInstance().getUserID()) &&
                                (session.getPicklistId() == picklistId) &&
                                (session.getWallId() != wallWithSummary.getId()))
                            {
                                    String errorMessage = "Picklist # " + picklistId + " is in use by " +
                                                          session.getUser().getFullName() + " on wall with ID " +
                                                          session.getWallId() + ". If you would like to continue," +
                                                          " please disconnect this session.";

                                    ToastMaker.errorAndTrace(Skustack.getContext(), errorMessage);
                                    // Returning here skips connectToWall, so onSuccess never runs
                                    // for a blocked picklist.
                                    return;
                            }
                        }

                        // This is reached when no session conflicts, and also when the list is
                        // empty.
                        connectToWall(apiToken, picklistId, wallWithSummary, onSuccess);
                    }
                    else
                    {
                        ConsoleLogger.infoConsole(GetLightWallSessionsAPICall.class, response.message());
                        ToastMaker.error(Skustack.getContext(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<List<UserSession>> call, Throwable t)
                {
                    ConsoleLogger.infoConsole(GetLightWallSessionsAPICall.class, "onFailure called");
                    // List failures are only logged, with no toast, so the user gets no visible
                    // feedback.
                    Trace.printStackTrace(GetLightWallSessionsAPICall.class, t);
                }
            });

            return null;
        }, () -> null);
    }

    /**
     * Must only be called after getSessions, because it uses lightWallAPIService without the null
     * check.
     */
    private static void connectToWall(String bearerToken, int picklistId, WallWithSummary wallWithSummary,
                                      Supplier<Void> onSuccess)
    {
        ConsoleLogger.infoConsole(GetLightWallSessionsAPICall.class, "connectToWall called");
        ConsoleLogger.infoConsole(GetLightWallSessionsAPICall.class, "token provided");

        ConnectToWallBody requestBody = new ConnectToWallBody();
        requestBody.setPicklistId(picklistId);

        //set the call
        Call<UserSession> call = lightWallAPIService.connectToWall(
                                        bearerToken, wallWithSummary.getId(), requestBody);

        //execute the call
        call.enqueue(new Callback<UserSession>()
        {
            @Override
            public void onResponse(Call<UserSession> call, Response<UserSession> response)
            {
                if (response.isSuccessful())
                {
                    ConsoleLogger.infoConsole(GetLightWallSessionsAPICall.class, "connect to wall Successful");
                    UserSession userSession = response.body();

                    // The session and the wall are stored before onSuccess, so the follow-up code
                    // can read them from the singleton.
                    PicklistPickToLightInstance.getInstance().setUserSession(userSession);
                    PicklistPickToLightInstance.getInstance().setWall(wallWithSummary);

                    onSuccess.get();
                }
                else
                {
                    // A failed connect shows the server's "message" when it can be parsed, or else
                    // the parse error. onSuccess is not called.
                    try
                    {
                        JSONObject errorObj = new JSONObject(response.errorBody().string());
                        ConsoleLogger.infoConsole(GetLightWallSessionsAPICall.class, errorObj.getString("message"));
                        ToastMaker.error(Skustack.getContext(), errorObj.getString("message"));
                    }
                    catch (Exception e)
                    {
                        ToastMaker.errorAndTrace(Skustack.getContext(), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserSession> call, Throwable t)
            {
                ConsoleLogger.infoConsole(this.getClass(), "onFailure called");
                // Transport failures here are only logged, just as they are for the session list.
                Trace.printStackTrace(this.getClass(), t);
            }
        });
    }
}
