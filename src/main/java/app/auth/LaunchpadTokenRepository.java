/*
 * Exchanges a temporary login token for a LaunchpadToken. createRequest only wraps the exchange in
 * a deferred source action of a request pipeline and returns its builder, so no secret is read and
 * nothing is sent until the pipeline runs it. When it runs, postToken decodes the client secret
 * and gets the package secret from the ProductExporter. It then sends both with the token and
 * redirect URI through AppLoginFlowApi and converts the response body with DndConverter. The
 * clearing hooks have no state to release.
 */
package app.auth;

import android.util.Base64;

import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.auth.data.login.appflow.api.request.PostTokenRequest;
import com.zalvalin.auth.data.login.appflow.api.response.LaunchpadResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.RequestPipeline;
import com.zalvalin.launchpad.entity.ProductName;
import com.zalvalin.launchpad.entity.account.login.appflow.LaunchpadToken;

import data.requests.DataRequests;

import app.product.ProductExporter;

import app.api.AppLoginFlowApi;

import app.converter.DndConverter;

import login.ProductRequester;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Arrays;

public class LaunchpadTokenRepository implements ProductRequester {
   private final DataRequestProcessor requestProcessor;
   private final ProductExporter clientIdRepo;
   private final AppLoginFlowApi appLoginFlowApi;
   private final DndConverter launchpadConverter;

   public LaunchpadTokenRepository(DataRequestProcessor dataRequestProcessor, ProductExporter clientIdRepo, AppLoginFlowApi appLoginFlowApi, DndConverter launchpadConverter) {
      Intrinsics.checkNotNullParameter(dataRequestProcessor, "requestProcessor");
      Intrinsics.checkNotNullParameter(clientIdRepo, "clientIdRepo");
      Intrinsics.checkNotNullParameter(appLoginFlowApi, "appLoginFlowApi");
      Intrinsics.checkNotNullParameter(launchpadConverter, "launchpadConverter");

      this.requestProcessor = dataRequestProcessor;
      this.clientIdRepo = clientIdRepo;
      this.appLoginFlowApi = appLoginFlowApi;
      this.launchpadConverter = launchpadConverter;
   }

   @Override
   public DataRequest.Builder createRequest(ProductName product, boolean debug, byte[] clientSecret, String token, String redirectUri) {
      Intrinsics.checkNotNullParameter(product, "product");
      Intrinsics.checkNotNullParameter(clientSecret, "clientSecret");
      Intrinsics.checkNotNullParameter(token, "token");
      Intrinsics.checkNotNullParameter(redirectUri, "redirectUri");
      RequestPipeline.SourceBuilder sourceBuilder = (new RequestPipeline.SourceBuilder()).withContextName("postTemporaryToken()").withDefaultContext()
            .withSourceAction(() -> LaunchpadTokenRepository.postToken(this, product, debug, clientSecret, token, redirectUri));
      Intrinsics.checkNotNullExpressionValue(sourceBuilder, "sourceAction(...)");
      return DataRequests.asRequest(this.requestProcessor, sourceBuilder)
         .toBuilder();
   }

   /**
    * Static bridge called from the lambda; it forwards the same arguments to the instance
    * postToken.
    */
   private static final LaunchpadToken postToken(LaunchpadTokenRepository repository, ProductName product, boolean debug, byte[] clientSecret, String token, String redirectUri) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
      return repository.postToken(product, debug, clientSecret, token, redirectUri);
   }

   private final LaunchpadToken postToken(ProductName product, boolean debug, byte[] clientSecret, String token, String redirectUri) throws MalformedJsonException, EOFException, MalformedURLException, UnknownHostException {
      // Base64.NO_WRAP
      byte[] clientIdSecret = Base64.decode(clientSecret, 2);
      // The package secret is fetched through exportProduct, keyed by product and debug flag.
      byte[] packageSecret = this.exportProduct(product, debug);

      // Both secrets become UTF-8 strings; malformed Base64 in clientSecret has already made
      // decode throw IllegalArgumentException above, before any network call.
      Charset charset = Charsets.UTF_8;
      String packageSecretStr = new String(packageSecret, charset);
      Intrinsics.checkNotNull(clientIdSecret);
      String clientIdSecretStr = new String(clientIdSecret, charset);
      PostTokenRequest request = new PostTokenRequest(token, packageSecretStr, clientIdSecretStr, redirectUri);
      // Wipe the secret bytes once they have been copied into the request
      Arrays.fill(clientSecret, (byte)0);
      Arrays.fill(clientIdSecret, (byte)0);
      Object response = this.appLoginFlowApi.send(request).execute();
      // The raw response is cast to TeamworkResponse, and any other type throws ClassCastException
      // here.
      TeamworkResponse teamworkResponse = (TeamworkResponse)response;
      Object body = teamworkResponse.getBody();
      // A null body fails here instead of inside the converter.
      Intrinsics.checkNotNullExpressionValue(body, "getBody(...)");
      LaunchpadResponse launchpadResponse = (LaunchpadResponse)body;

      // DndConverter maps the raw LaunchpadResponse to the token entity; the result is cast, so a
      // converter returning another type throws ClassCastException.
      return (LaunchpadToken)this.getLaunchpadConverter().convert(launchpadResponse);
   }

   /**
    * Empty, because the repository holds nothing beyond its constructor dependencies.
    */
   public void onCleared() {
   }

   @Override
   public void clear() {
   }

   @Override
   public byte[] exportProduct(ProductName product, boolean debug) {
      Intrinsics.checkNotNullParameter(product, "product");
      return this.clientIdRepo.exportProduct(product, debug);
   }

   protected DndConverter getLaunchpadConverter() {
      return this.launchpadConverter;
   }
}
