/*
 * Marker interface with no members, implemented by ApiCalibration, ApiDataTask and ApiSettings.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

interface ApiModel
