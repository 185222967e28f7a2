"""Helpers that the stub's routes share: the library's config, the patron of a request, answers."""
import json


def library_config(state, libcode):
    """The app's config, with the library's own config when a known libcode is given."""
    config = dict(state['app'])
    library = json.loads(json.dumps(state['libraries'].get(libcode or '', {})))
    if library:
        # Each library's screens: the screens every library has, with its own in their place
        screens = library['library_configuration']['screen_config']
        library['library_configuration']['screen_config'] = dict(state['screen_config'], **screens)
    config.update(library)
    return config


def patron(state, body):
    """The patron whose barcode and PIN the request carries, or None."""
    for p in state['patrons']:
        if p['barcode'] == body.get('barcode') and p['pin'] == body.get('pin') and p['libcode'] == body.get('libcode'):
            return p
    return None


def session_expired():
    return {'success': 0, 'session_expired': 1, 'message': 'Your session has expired. Please log in again.'}


def page(items, number, size=10):
    """Page number (from 1) of a list."""
    start = (max(number or 1, 1) - 1) * size
    return items[start:start + size]


def record(state, record_id):
    return next((i for i in state['items'] if i['record_id'] == record_id), None)


def summary(item):
    """A catalogue record as search results, carousels and similar items show it."""
    keys = ('record_id', 'title', 'author', 'isbn', 'oclc', 'goodreads', 'material', 'publication_date', 'cover_image')
    return {k: item.get(k) for k in keys}
