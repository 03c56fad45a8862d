/*
 * Dependency-injection provider for LaunchpadTokenRepository. It keeps one ObjectProvider per
 * constructor dependency, and on each get it pulls values from all four and builds a new
 * repository through newInstance. The static create and newInstance let callers build the factory
 * or the repository directly without an instance.
 */
package app.auth;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import app.provider.Provider;
import app.provider.ObjectProvider;

import app.product.ProductExporter;

import app.api.AppLoginFlowApi;

import app.converter.DndConverter;

public final class LaunchpadTokenRepositoryFactory implements Provider {
  /**
   * Each provider's result is cast to its dependency type inside get, so a provider yielding the
   * wrong type throws ClassCastException there.
   */
  private final ObjectProvider requestProcessorProvider;

  private final ObjectProvider clientIdRepoProvider;

  private final ObjectProvider appLoginFlowApiProvider;

  private final ObjectProvider launchpadConverterProvider;

  public LaunchpadTokenRepositoryFactory(ObjectProvider requestProcessorProvider,
      ObjectProvider clientIdRepoProvider, ObjectProvider appLoginFlowApiProvider,
      ObjectProvider launchpadConverterProvider) {
    this.requestProcessorProvider = requestProcessorProvider;
    this.clientIdRepoProvider = clientIdRepoProvider;
    this.appLoginFlowApiProvider = appLoginFlowApiProvider;
    this.launchpadConverterProvider = launchpadConverterProvider;
  }

  @Override
  public LaunchpadTokenRepository get() {
    // No caching: every call returns a new repository, and the argument order must match the
    // constructor, which is processor, exporter, API, converter.
    return newInstance(((DataRequestProcessor) requestProcessorProvider.get()), ((ProductExporter) clientIdRepoProvider.get()), ((AppLoginFlowApi) appLoginFlowApiProvider.get()), ((DndConverter) launchpadConverterProvider.get()));
  }

  public static LaunchpadTokenRepositoryFactory create(
      ObjectProvider requestProcessor,
      ObjectProvider exporter,
      ObjectProvider appLoginFlowApi,
      ObjectProvider launchpadConverter) {
    return new LaunchpadTokenRepositoryFactory(requestProcessor, exporter, appLoginFlowApi, launchpadConverter);
  }

  public static LaunchpadTokenRepository newInstance(DataRequestProcessor requestProcessor,
      ProductExporter exporter, AppLoginFlowApi appLoginFlowApi,
      DndConverter launchpadConverter) {
    return new LaunchpadTokenRepository(requestProcessor, exporter, appLoginFlowApi, launchpadConverter);
  }
}
