/*
 * Holds one announcement record whose fields are filled through setters: id, type, priority,
 * creator, creation time, the product and version range it targets, an active window, title and
 * body. Identity rests on the id alone, so equals and hashCode ignore every other field. Type and
 * priority are enums with integer codes, looked up by name with a logged fallback or by code with
 * null when unmatched. The creator can be set from a JSONObject, and the creation time is stored
 * as a string and wrapped in a DateTime only when read.
 */
package com.mobile.skustack.models.responses.rts;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.rts.ExternalUser;
import com.mobile.skustack.models.rts.InstallationMeta;

import org.json.JSONObject;

public class Announcement
{
    private String id;
    /**
     * No initial value, so getType and getPriority return null until a setter runs.
     */
    private AnnouncementType type;
    private AnnouncementPriority priority;
    private ExternalUser createdBy;
    /**
     * Kept as the raw string; getCreatedOn converts it on each read.
     */
    private String createdOn;
    private InstallationMeta.InstallationProduct product;
    private String productVersionFrom;
    private String productVersionTo;
    /**
     * The active window and version bounds are stored as plain strings and never compared or
     * parsed in this class.
     */
    private String activeFrom;
    private String activeUntil;
    private String title;
    private String body;

    /**
     * Two announcements whose ids are both null are equal. hashCode matches equals, so hash-based
     * collections treat equal announcements as the same entry.
     */
    @Override
    public boolean equals(Object obj)
    {
        // instanceof is already false for null, so a null argument returns false; subclasses of
        // Announcement also pass this check.
        if (obj != null && obj instanceof Announcement)
        {
            Announcement compare = (Announcement) obj;
            // Only ids are compared. Two announcements with id "a" but different titles or bodies
            // are equal, while one with id "a" and one with a null id are not.
            return this.id == null ? compare.id == null : this.id.equals(compare.id);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return id == null ? 0 : id.hashCode();
    }

    public static enum AnnouncementType
    {
        Information(0),
        Warning(1),
        Error(2),;
        int value;

        AnnouncementType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        public static AnnouncementType fromValue(String type)
        {
            return fromValue(type, AnnouncementType.Information);
        }

        public static AnnouncementType fromValue(String type, AnnouncementType defaultValue)
        {
            try
            {
                return AnnouncementType.valueOf(type);
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(AnnouncementType.class, ex);
                return defaultValue;
            }
        }

        public static AnnouncementType fromValue(int value)
        {
            try
            {
                switch (value)
                {
                    case 0:
                        return Information;
                    case 1:
                        return Warning;
                    case 2:
                        return Error;
                }
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(AnnouncementType.class, ex);
            }
            return null;
        }
    }

    public static enum AnnouncementPriority
    {
        Low(0),
        /**
         * Priority codes step by 10 (0, 10, 20, 30), so the int lookup returns null for in-between
         * values such as 15.
         */
        Medium(10),
        High(20),
        Critical(30),;

        int value;

        AnnouncementPriority(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        public static AnnouncementPriority fromValue(String type)
        {
            return fromValue(type, AnnouncementPriority.Low);
        }

        /**
         * Matches the exact constant name, so "High" resolves, but "high" or "20" is logged and
         * gives defaultValue.
         */
        public static AnnouncementPriority fromValue(String type, AnnouncementPriority defaultValue)
        {
            try
            {
                return AnnouncementPriority.valueOf(type);
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(AnnouncementPriority.class, ex);
                return defaultValue;
            }
        }

        public static AnnouncementPriority fromValue(int value)
        {
            try
            {
                switch (value)
                {
                    case 0:
                        return Low;
                    case 10:
                        return Medium;
                    case 20:
                        return High;
                    case 30:
                        return Critical;
                }
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(AnnouncementPriority.class, ex);
            }
            return null;
        }
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public AnnouncementType getType()
    {
        return type;
    }

    public void setType(AnnouncementType type)
    {
        this.type = type;
    }

    public AnnouncementPriority getPriority()
    {
        return priority;
    }

    public void setPriority(AnnouncementPriority priority)
    {
        this.priority = priority;
    }

    public ExternalUser getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(ExternalUser createdBy)
    {
        this.createdBy = createdBy;
    }

    /**
     * If the ExternalUser constructor throws, the error is logged and createdBy keeps its previous
     * value, which is null if nothing was set before.
     */
    public void setCreatedBy(JSONObject object)
    {
        try
        {
            this.createdBy = new ExternalUser(object);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Builds a new DateTime from the stored string on each call, so the returned object is not
     * shared and changing it leaves the stored string untouched.
     */
    public DateTime getCreatedOn()
    {
        return new DateTime(createdOn);
    }

    public void setCreatedOn(String dateTime)
    {
        this.createdOn = dateTime;
    }

    public InstallationMeta.InstallationProduct getProduct()
    {
        return product;
    }

    public void setProduct(InstallationMeta.InstallationProduct product)
    {
        this.product = product;
    }

    public String getProductVersionFrom()
    {
        return productVersionFrom;
    }

    public void setProductVersionFrom(String productVersionFrom)
    {
        this.productVersionFrom = productVersionFrom;
    }

    public String getProductVersionTo()
    {
        return productVersionTo;
    }

    public void setProductVersionTo(String productVersionTo)
    {
        this.productVersionTo = productVersionTo;
    }

    public String getActiveFrom()
    {
        return activeFrom;
    }

    public void setActiveFrom(String activeFrom)
    {
        this.activeFrom = activeFrom;
    }

    public String getActiveUntil()
    {
        return activeUntil;
    }

    public void setActiveUntil(String activeUntil)
    {
        this.activeUntil = activeUntil;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getBody()
    {
        return body;
    }

    public void setBody(String body)
    {
        this.body = body;
    }
}
