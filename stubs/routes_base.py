"""Config, carousels and logs."""
from common import library_config, record, summary


def config(state, body, query):
    result = library_config(state, body.get('libcode'))
    result['api_host'] = state.get('host', '')
    return result


def carousels(state, query):
    return [{'display_name': c['display_name'], 'primary': c.get('primary', 0),
             'items': [summary(record(state, r)) for r in c['record_ids'] if record(state, r)]}
            for c in state['carousels'].get(query.get('libcode'), [])]


def primary_carousel(state, body, query):
    return next((c for c in carousels(state, query) if c['primary']), {})


def log(state, body, query):
    state.setdefault('log', []).append(body)
    return {'success': 1}


ROUTES = {
    '/config/capiramobile': config,
    '/carousel/primary': primary_carousel,
    '/carousel': lambda state, body, query: carousels(state, query),
    '/utilities/log': log,
    '/utilities/error': log,
}
