// Stand-in for the Cardinal Mobile SDK (3-D Secure), which is served from no public registry: a
// plain stand-in, with no challenge screen, that lets the app's payment authentication run.
package com.cardinalcommerce.cardinalmobilesdk.services;

import android.content.Context;

import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;

/** Hears the outcome of a transaction's authentication. */
public interface CardinalValidationListener {
    void onValidated(Context context, ValidateResponse validateResponse, String serverJwt);
}
