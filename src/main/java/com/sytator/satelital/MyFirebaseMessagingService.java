/*
 * Registers an empty Firebase messaging service subclass.
 */
package com.sytator.satelital;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {}
