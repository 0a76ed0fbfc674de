/*
 * Guice bindings for networking and storage. One provider class serves both HttpClient and
 * AbstractHttpClient, four SqlRunner bindings are told apart by binding annotations, and the area,
 * deal-list and category interfaces map to their implementations, all as singletons. Static
 * injection is also requested for UpdateChecker and DownloadTask, so their static members are
 * filled when the injector is built.
 */
package com.sankuai.meituanhd;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.sankuai.meituanhd.common.checkupdate.UpdateChecker;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.AbstractHttpClient;

import unnamed.AreaAccess;
import unnamed.CategoryRequestFactory;
import unnamed.CategoryRequestFactoryImpl;
import unnamed.DealAccessImpl;
import unnamed.DealBinding;
import unnamed.DealDaoProvider;
import unnamed.DownloadTask;
import unnamed.HttpAreaAccess;
import unnamed.HttpClientProvider;
import unnamed.ImageManager;
import unnamed.ListRequestApi;
import unnamed.LotteryBinding;
import unnamed.LotteryProvider;
import unnamed.OrderBinding;
import unnamed.OrderInfoBinding;
import unnamed.OrderInfoProvider;
import unnamed.OrderProvider;
import unnamed.SqlRunner;

/**
 * 网络接口相关依赖注入服务声明
 */
public final class NetworkModule extends AbstractModule {

	@Override
	protected final void configure() {
		// These are two separate keys, each with its own Singleton scope, so HttpClient and
		// AbstractHttpClient each get their own client instance.
		bind(HttpClient.class).toProvider(HttpClientProvider.class).in(
				Singleton.class);
		bind(AbstractHttpClient.class).toProvider(
				HttpClientProvider.class).in(
				Singleton.class);
		bind(ImageManager.class).in(Singleton.class);

		// An injection point must carry the matching annotation, such as DealBinding, to receive
		// that SqlRunner; an unannotated SqlRunner has no binding here.
		bind(SqlRunner.class).annotatedWith(DealBinding.class).toProvider(
				DealDaoProvider.class).in(Singleton.class);
		bind(SqlRunner.class).annotatedWith(OrderBinding.class).toProvider(
				OrderProvider.class).in(Singleton.class);

		bind(SqlRunner.class).annotatedWith(OrderInfoBinding.class).toProvider(
				OrderInfoProvider.class).in(Singleton.class);
		bind(SqlRunner.class).annotatedWith(LotteryBinding.class).toProvider(
				LotteryProvider.class).in(Singleton.class);

		bind(AreaAccess.class).to(HttpAreaAccess.class).in(Singleton.class);
		bind(ListRequestApi.class).to(DealAccessImpl.class).in(Singleton.class);
		bind(CategoryRequestFactory.class).to(CategoryRequestFactoryImpl.class)
				.in(Singleton.class);

		// Static injection runs when the injector is created, so these static fields are set only
		// after AiMeiTuanApplication builds it.
		requestStaticInjection(UpdateChecker.class);
		requestStaticInjection(DownloadTask.class);
	}
}
