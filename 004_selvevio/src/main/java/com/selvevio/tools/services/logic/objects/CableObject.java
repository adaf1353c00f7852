/*
 * Holds one cable's data as a plain serializable bean, filled in full by the constructor and then
 * changed field by field through setters. The services tab lists cables by name, length and type,
 * and a service keeps references to the same CableObject instances that sit in the handler's cable
 * list.
 */
package com.selvevio.tools.services.logic.objects;

import java.io.Serializable;

/**
 * A fibre cable of a service: name, description, type (CableWindow.CableType ordinal: simplex or duplex), length [m],
 * the path losses of its two patch panels and its attenuation at 1310 and 1550 nm in both directions [dB].
 */
public class CableObject implements Serializable
{
	/**
	 * Fixed at 1, so Java serialization still accepts stored cables after fields are added or
	 * removed; the missing fields then take their default values.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	/**
	 * The services tab uses this as an index into CableWindow.CableType.values(), so it must stay
	 * within that enum's ordinal range.
	 */
	private int type;
	/**
	 * A whole number; fractions of a length unit cannot be stored.
	 */
	private int length;
	private double pathLossA;
	private double pathLossB;
	private double attenuation1310Up;
	/**
	 * The four attenuation fields follow the pattern wavelength first, then direction, and the
	 * constructor takes them in the same order.
	 */
	private double attenuation1310Down;
	private double attenuation1550Up;
	private double attenuation1550Down;

	/**
	 * All values are positional, and six of them are doubles, so swapping two arguments still
	 * compiles and silently mixes up losses or directions. The class does not override equals or
	 * hashCode, so lists compare cables by identity, which the check for cables still in use
	 * depends on.
	 */
	public CableObject(String name, String description, int type, int length, double pathLossA, double pathLossB, double attenuation1310Up,
			double attenuation1310Down, double attenuation1550Up, double attenuation1550Down)
	{
		this.name = name;
		this.description = description;
		this.type = type;
		this.length = length;
		this.pathLossA = pathLossA;
		this.pathLossB = pathLossB;
		this.attenuation1310Up = attenuation1310Up;
		this.attenuation1310Down = attenuation1310Down;
		this.attenuation1550Up = attenuation1550Up;
		this.attenuation1550Down = attenuation1550Down;
	}

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getDescription() { return description; }

	public void setDescription(String description) { this.description = description; }

	public int getType() { return type; }

	public void setType(int type) { this.type = type; }

	public int getLength() { return length; }

	public void setLength(int length) { this.length = length; }

	public double getPathLossA() { return pathLossA; }

	public void setPathLossA(double pathLossA) { this.pathLossA = pathLossA; }

	public double getPathLossB() { return pathLossB; }

	public void setPathLossB(double pathLossB) { this.pathLossB = pathLossB; }

	public double getAttenuation1310Up() { return attenuation1310Up; }

	public void setAttenuation1310Up(double attenuation1310Up) { this.attenuation1310Up = attenuation1310Up; }

	public double getAttenuation1310Down() { return attenuation1310Down; }

	public void setAttenuation1310Down(double attenuation1310Down) { this.attenuation1310Down = attenuation1310Down; }

	public double getAttenuation1550Up() { return attenuation1550Up; }

	public void setAttenuation1550Up(double attenuation1550Up) { this.attenuation1550Up = attenuation1550Up; }

	public double getAttenuation1550Down() { return attenuation1550Down; }

	public void setAttenuation1550Down(double attenuation1550Down) { this.attenuation1550Down = attenuation1550Down; }
}
