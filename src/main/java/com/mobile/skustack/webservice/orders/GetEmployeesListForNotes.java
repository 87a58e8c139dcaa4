/*
 * Runs the GetEmployeesListForNotes SOAP call and turns each child object of the reply into an
 * Employee. The finished list is stored on the current user before the dialog is shown, so the
 * list is already in place when the dialog opens.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.models.notes.Employee;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Loads the employees that notes can be addressed to, stores them on the current user, then opens
 * dialog DIALOG_EMPLOYEE_LIST_FOR_NOTES.
 */
public class GetEmployeesListForNotes extends WebService
{
    public GetEmployeesListForNotes(Context context, Map<String, Object> requestParameters)
    {
        // This call takes no extra parameters, so a new empty map is passed.
        super(context, "GetEmployeesListForNotes", requestParameters, new HashMap<>());
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.getting_employees));
    }

    @Override
    protected void parseResponse(Object result)
    {
        if (result instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) result;
            ArrayList<Employee> employees = new ArrayList<Employee>();
            int count = soap.getPropertyCount();
            // Children are read by index. Any index for which getPropertyAsSoapObject gives null
            // is skipped, so a reply of 5 children with one null yields 4 employees.
            for (int i = 0; i < count; i++)
            {
                SoapObject p = SoapUtils.getPropertyAsSoapObject(soap, i);
                if (p != null)
                {
                    employees.add(new Employee(p));
                }
            }

            // An empty reply still replaces the stored list with an empty one and still opens the
            // dialog.
            CurrentUser.getInstance().setEmployeeList(employees);
            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_EMPLOYEE_LIST_FOR_NOTES);
        }
    }
}
