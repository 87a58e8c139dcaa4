/*
 * Holds one wall's settings and carries them two ways: through Gson via the @Expose and
 * @SerializedName names, and by hand through ISerializableObject's writeObject and readObject.
 * writeObject writes the eight fields in a fixed order and readObject reads them back in that same
 * order. After reading, the wall checks its own fields and throws IllegalArgumentException on the
 * first one that is missing or not positive. Subclasses append their own values after the wall's
 * fields and extend validate with further checks.
 */
package com.mobile.skustack.models.PickToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.models.warehouse.Warehouse;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Wall implements ISerializableObject
{
	
	@Expose
	@SerializedName("id")
	private int id = 0;
	
	@Expose
	@SerializedName("name")
	private String name = "";
	
	@Expose
	@SerializedName("version")
	private String version = "";
	
	/**
	 * Defaults to true. It goes through the stream like the other fields, but no check looks at
	 * it, so false is accepted.
	 */
	@Expose
	@SerializedName("isActive")
	private boolean isActive = true;
	
	@Expose
	@SerializedName("maxUserSessions")
	private int maxUserSessions = 0;
	
	/**
	 * segmentShape and warehouse go into the stream as whole objects through
	 * ObjectOutputStream.writeObject. That call throws NotSerializableException if the object's
	 * class is not serializable.
	 */
	@Expose
	@SerializedName("segmentShape")
	private WallSegmentShape segmentShape;

	@Expose
	@SerializedName("warehouse")
	private Warehouse warehouse;

	@Expose
	@SerializedName("workflow")
	private String workflow;
	
	
	
	
	/**
	 * Empty Constructor
	 */
	public Wall ( ) { super(); }

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the isActive
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * @param isActive the isActive to set
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * @return the maxUserSessions
	 */
	public int getMaxUserSessions() {
		return maxUserSessions;
	}

	/**
	 * @param maxUserSessions the maxUserSessions to set
	 */
	public void setMaxUserSessions(int maxUserSessions) {
		this.maxUserSessions = maxUserSessions;
	}
	
	

	/**
	 * @return the segmentShape
	 */
	public WallSegmentShape getSegmentShape() {
		return segmentShape;
	}

	/**
	 * @param segmentShape the segmentShape to set
	 */
	public void setSegmentShape(WallSegmentShape segmentShape) {
		this.segmentShape = segmentShape;
	}

	public Warehouse getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(Warehouse warehouse) {
		this.warehouse = warehouse;
	}

	public String getWorkflow() {
		return workflow;
	}

	public void setWorkflow(String workflow) {
		this.workflow = workflow;
	}
	
	/**
	 * The stream stores values without names, so this order is the whole contract with readObject.
	 * For example, swapping the name and version writes here would silently swap them on read. A
	 * null string is written as a null object, and it fails validation when read back.
	 */
	@Override
	public void writeObject(ObjectOutputStream stream) throws IOException {
		stream.writeInt( getId() );
		stream.writeObject( getName() );
		stream.writeObject( getVersion() );
		stream.writeBoolean( isActive() );
		stream.writeInt( getMaxUserSessions() );
		stream.writeObject( getSegmentShape() );
		stream.writeObject( getWarehouse() );
		stream.writeObject( getWorkflow() );
	}

	/**
	 * Reads and casts in exactly writeObject's order. A stream laid out differently yields wrong
	 * values or a ClassCastException. Validation runs only after all eight values are set.
	 */
	@Override
	public void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {
		setId( stream.readInt() );
		setName( (String) stream.readObject() );
		setVersion( (String) stream.readObject() );
		setActive( stream.readBoolean() );
		setMaxUserSessions( stream.readInt() );
		setSegmentShape( (WallSegmentShape) stream.readObject() );
		setWarehouse( (Warehouse) stream.readObject() );
		setWorkflow( (String) stream.readObject() );
		// only the wall's own fields are read at this point, so subclass checks must not run yet
		validateWall();
	}

	/**
	 * Hook that subclasses override. They call super.validate() and then add their own checks. In
	 * Wall it does nothing beyond validateWall.
	 */
	protected void validate() {
		validateWall();
	}

	/**
	 * Private, so no subclass can override it, and readObject can run just these checks. It
	 * requires id and maxUserSessions above zero, non-empty name, version and workflow, and
	 * non-null shape and warehouse. The checks run in order and the first failure throws, e.g. id
	 * 0 throws before name is looked at.
	 */
	private void validateWall() {
		if ( getId() <= 0 ) {
			throw new IllegalArgumentException ("validate(): getId <= 0");
		} 
		if ( getName() == null || getName().length() == 0 ) {
			throw new IllegalArgumentException ("validate(): getName() == null || getName().length() == 0");
		}
		if ( getVersion() == null || getVersion().length() == 0 ) {
			throw new IllegalArgumentException ("validate(): getVersion() == null || getVersion().length() == 0!");
		}
		if ( getMaxUserSessions() <= 0 ) {
			throw new IllegalArgumentException ("validate(): getMaxUserSessions() <= 0");
		}
		if ( getSegmentShape() == null ) {
			throw new IllegalArgumentException ("validate(): getSegmentShape() == null");
		}
		if ( getWarehouse() == null ) {
			throw new IllegalArgumentException ("validate(): getWarehouse() == null");
		}
		if ( getWorkflow() == null || getWorkflow().length() == 0 ) {
			throw new IllegalArgumentException ("validate(): getWorkflow() == null || getWorkflow().length() == 0!");
		}
	}

}
