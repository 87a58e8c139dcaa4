/*
 * Holds the client's product problem flags in one shared list, created on the first getInstance
 * call and reused afterward. printList writes each entry to the console log and reports any null
 * entry as an error, with its index.
 */
package com.mobile.skustack.models.products.problem;

import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;

public class ClientFlagTypes extends ArrayList<ProductProblemFlag>
{
    private static ClientFlagTypes instance;

    public static ClientFlagTypes getInstance()
    {
        if(instance == null)
        {
            instance = new ClientFlagTypes();
        }
        return instance;
    }



    /**
     * Walks by index, so entries are logged in insertion order.
     */
    public void printList()
    {
        for(int i = 0; i < this.size();i++)
        {
            ProductProblemFlag flag = get(i);
            if(flag!=null)
            {
                ConsoleLogger.infoConsole(this.getClass(), flag.toString());
            }
            else
            {
                ConsoleLogger.errorConsole(this.getClass(), "ClientFlagTypes: "
                        + "ProductProblemFlag at index = "
                        + i
                        + " is null!"
                );
            }
        }
    }
}
