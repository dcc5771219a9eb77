/*
 * Holds two strings for the app's whole lifetime. VetLoveApplication fills state at startup, and
 * each getter returns null until its setter runs.
 */
package com.lorrerix.model;

import android.app.Application;

/**
 * The application's shared state: the states list (JSON) and the agencies of the chosen state.
 */
public class GlobalClass extends Application {

	private String state;
	private String agency;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}
}
